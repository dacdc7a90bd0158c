/*
 * Drives YiDongHelper's four purchase entry points and the IAPListener callbacks against Purchase,
 * checking the toast each result shows, the pay code held while an order is pending, and which
 * native grants run. A Robolectric shadow replaces the native grant methods and records their item
 * numbers. Purchase.order answers unpaid unless a test first calls answerPaidInTest(true).
 */
package com.RenvoFen.BAIKE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingTest.NativeGrants.class)
public class BillingTest {
	/** Records the native grants, which the game's C++ half would carry out. */
	@Implements(YiDongHelper.class)
	public static class NativeGrants {
		/**
		 * Static so that the shadow's static methods can reach it, which is why it is cleared
		 * before each test.
		 */
		static final List<Integer> items = new ArrayList<Integer>();

		@Implementation
		protected static void nativeBuyBillingYiDongIAP1() {
			items.add(1);
		}

		@Implementation
		protected static void nativeBuyBillingYiDongIAP2() {
			items.add(2);
		}

		@Implementation
		protected static void nativeBuyBillingYiDongIAP3() {
			items.add(3);
		}

		@Implementation
		protected static void nativeBuyBillingYiDongIAP4() {
			items.add(4);
		}
	}

	private final Runnable[] buys = { YiDongHelper::BuyBillingYiDongIAP1, YiDongHelper::BuyBillingYiDongIAP2,
			YiDongHelper::BuyBillingYiDongIAP3, YiDongHelper::BuyBillingYiDongIAP4 };
	private IAPListener listener;

	@Before
	public void startGame() {
		NativeGrants.items.clear();
		// This start alone already produces the init toast that startShowsTheInitResult checks.
		Robolectric.buildActivity(GameActivity.class).setup();
		listener = ReflectionHelpers.getStaticField(YiDongHelper.class, "listener");
	}

	@After
	public void answerUnpaid() {
		// Purchase keeps this flag in a static field, so without this reset a paid answer would
		// carry into later tests.
		Purchase.answerPaidInTest(false);
	}

	private static String payCode(int item) {
		return ReflectionHelpers.getStaticField(YiDongHelper.class, "PAYCODE_IAP" + item);
	}

	private static void idle() {
		// IAPHandler's toasts and dialog dismissal arrive as posted messages, so they appear only
		// after the main looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheInitResult() {
		assertTrue(ShadowToast.showedToast("初始化成功"));
	}

	@Test
	public void eachBuyOrdersItsPayCodeAndShowsTheUnpaidResult() {
		for (int item = 1; item <= 4; item++) {
			buys[item - 1].run();
			idle();
			assertEquals(payCode(item), YiDongHelper.PayingCode);
			// Each order leaves its progress dialog as the latest one, and the unpaid result
			// dismisses it.
			assertSame(YiDongHelper.getProgressDialog(), ShadowDialog.getLatestDialog());
			assertFalse(YiDongHelper.getProgressDialog().isShowing());
			assertEquals("订购结果：用户取消，未付费", ShadowToast.getTextOfLatestToast());
		}
		// An unpaid answer (401) never grants an item.
		assertTrue(NativeGrants.items.isEmpty());
	}

	@Test
	public void paidAnswerGrantsThePendingItemOnce() {
		Purchase.answerPaidInTest(true);
		YiDongHelper.BuyBillingYiDongIAP3();
		idle();
		assertEquals("订购结果：订购成功。", ShadowToast.getTextOfLatestToast());
		// A paid answer (102) clears the pending code but grants nothing until OnBillSuccess runs,
		// which grants item 3 exactly once.
		assertEquals("", YiDongHelper.PayingCode);
		YiDongHelper.OnBillSuccess();
		assertEquals(Arrays.asList(3), NativeGrants.items);

		YiDongHelper.PayingCode = payCode(4);
		// Code 104 grants the pending item directly from the listener and then clears the code.
		listener.onBillingFinish(104, new HashMap());
		assertEquals(Arrays.asList(3, 4), NativeGrants.items);
		assertEquals("", YiDongHelper.PayingCode);
	}

	@Test
	public void queryResultIsShown() {
		// 101 means the item is already bought and 402 means it is not.
		listener.onQueryFinish(101, new HashMap());
		idle();
		assertEquals("查询成功,该商品已购买", ShadowToast.getTextOfLatestToast());
		listener.onQueryFinish(402, new HashMap());
		idle();
		assertEquals("查询结果：该商品尚未购买", ShadowToast.getTextOfLatestToast());
	}
}
