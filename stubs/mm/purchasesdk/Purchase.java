/*
 * Stand-in for China Mobile's billing SDK, which no registry serves. Init answers done (100); an
 * order answers unpaid (401), and paid (102) only after a test's own call to answerPaidInTest.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final Purchase instance = new Purchase();
	private static boolean paidInTest;

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: no start, setting or key of the game calls it. */
	public static void answerPaidInTest(boolean paid) {
		paidInTest = paid;
	}

	public void setAppInfo(String appId, String appKey) throws Exception {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(100);
	}

	/**
	 * Answers at once and ignores payCode, whereas the real SDK bills that code and answers later.
	 */
	public void order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(paidInTest ? 102 : 401, new HashMap());
	}
}
