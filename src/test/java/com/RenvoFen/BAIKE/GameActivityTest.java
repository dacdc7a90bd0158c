/*
 * Starts GameActivity under Robolectric and plays the engine's native side through each static
 * entry point: analytics events, alerts, toasts, opening URLs and the web-view form, the APK
 * install step, device identifiers and the Wi-Fi log. Most entry points post their work to the
 * main looper, so tests idle it before they read dialogs, toasts or started intents. Because a
 * fresh activity is built before every test, the statics must reach the current one through the
 * static reference that is checked first.
 */
package com.RenvoFen.BAIKE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The engine's native half calls these statics; each test plays that caller. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void startGame() {
		// setup runs create, start, postCreate, resume and visible, so the layout and its views
		// exist in every test.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/** Records the events handed to Umeng's analytics. */
	@Implements(MobclickAgent.class)
	public static class AnalyticsEvents {
		/**
		 * Static and never cleared; only nativeEventReachesTheAnalytics registers this shadow, so
		 * the list is empty when that test starts.
		 */
		static final List<String> ids = new ArrayList<String>();

		@Implementation
		protected static void onEvent(Context context, String id) {
			ids.add(id);
		}
	}

	private Intent nextStarted() {
		// Native calls post their work, so the looper must run before any started intent is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsTheGameViewJoinedToTheActivity() {
		// The engine's static activity reference must point at the running game.
		assertSame(activity, Cocos2dxActivity.sGameActivity);
		assertNotNull(activity.findViewById(R.id.textField));
		Cocos2dxGLSurfaceView view = activity.findViewById(R.id.helloworld_gl_surfaceview);
		// The layout's GL view must hold the activity in m_Activity.
		assertSame(activity, view.m_Activity);
		// Cocos2dxGLSurfaceView's onPause and onResume are empty here, so this checks only that a
		// pause and resume cycle finishes without throwing.
		controller.pause().resume();
	}

	@Test
	@Config(shadows = AnalyticsEvents.class)
	public void nativeEventReachesTheAnalytics() {
		GameActivity.OnNativeEvent("level_start");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("level_start"), AnalyticsEvents.ids);
	}

	@Test
	public void nativeAlertShowsTitleAndMessage() {
		GameActivity.OnNativeAlert("Title", "Message");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		// The positive button must read OK.
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void nativeToastShowsShortToast() {
		GameActivity.OnNativeToast("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// Native toasts are short, unlike IAPHandler's long ones.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void nativeOpenUrlViewsTheUrl() {
		GameActivity.OnNativeOpenUrl("http://localhost/page");
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/page"), intent.getData());
	}

	@Test
	public void webViewFormLoadsTheUrl() {
		GameActivity.OnWebViewOpenUrl("http://localhost/form");
		shadowOf(Looper.getMainLooper()).idle();
		// The form opens in an alert dialog, and the WebView inside it, webView_nav, must have
		// loaded the given URL.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		WebView webView = dialog.findViewById(R.id.webView_nav);
		assertEquals("http://localhost/form", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void downloadedPackageIsOpenedForInstall() {
		// The end of a download reaches the handler as a Message whose obj is a
		// MessageDownloadedArg; its FileName is resolved against external storage.
		GameActivity.MessageDownloadedArg arg = new GameActivity.MessageDownloadedArg();
		arg.FileName = "game.apk";
		Message message = new Message();
		message.obj = arg;
		activity.handler.sendMessage(message);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "game.apk")), intent.getData());
		// This MIME type marks the viewed file as an Android package for installing.
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void imeiFallsBackToTheMacAddress() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// When the telephony service has a device ID, it is returned as it is.
		shadowOf(telephony).setDeviceId("861234567890123");
		assertEquals("861234567890123", GameActivity.GetIMEI());

		shadowOf(telephony).setDeviceId(null);
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		// With no device ID, the Wi-Fi MAC address is used with its colons removed and MAC in
		// front, so aa:bb:cc:dd:ee:ff becomes MACaabbccddeeff.
		assertEquals("MACaabbccddeeff", GameActivity.GetIMEI());

		shadowOf(info).setMacAddress(null);
		// A missing MAC address gives the literal none.
		assertEquals("none", GameActivity.GetMacAddress());
	}

	@Test
	public void offerWallLogsWhetherWifiIsConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets up a connected Wi-Fi network; the arguments are detailed state, type, subtype 0,
		// available, and state.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.OfferWallAutoDownload();
		// With the Wi-Fi entry removed, the same call reports not connected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		activity.OfferWallAutoDownload();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("mjzb");
		// Each call logs its Wi-Fi check under the tag mjzb, so the last two entries read true and
		// then false.
		assertEquals("true", logs.get(logs.size() - 2).msg);
		assertEquals("false", logs.get(logs.size() - 1).msg);
	}
}
