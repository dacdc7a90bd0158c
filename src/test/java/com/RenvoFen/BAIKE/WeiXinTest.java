/*
 * Checks GameActivity's WeChat side through WeiXinHelper and WXAPIFactory. Each of the four shares
 * must send one request intent with the app ID, scene, message and a 150 by 150 thumbnail. Replies
 * and requests that arrive as new intents must give the right toast or forwarded activity. Before
 * each test a 300 by 200 PNG is written as Icon.png under SDCARD_ROOT, and Util.readFromFile is
 * checked against that file.
 */
package com.RenvoFen.BAIKE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeiXinTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private File icon;

	@Before
	public void startGameWithIcon() throws IOException {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// SDCARD_ROOT is read by reflection, and mkdirs creates the folder before the icon is
		// written into it.
		File root = new File((String) ReflectionHelpers.getStaticField(WeiXinHelper.class, "SDCARD_ROOT"));
		root.mkdirs();
		icon = new File(root, "Icon.png");
		FileOutputStream out = new FileOutputStream(icon);
		// The image is not square, so a 150 by 150 thumbnail shows the shares crop it rather than
		// only fit it, which would give 150 by 100.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void eachShareSendsOneRequestToWeChat() {
		// The last two take a picture argument, pic; the scenes below pair with the shares in the
		// same order.
		Runnable[] shares = { WeiXinHelper::WeiXinShareSession, WeiXinHelper::WeiXinShareTimeLine,
				() -> WeiXinHelper.WeiXinQiuZhuSession("pic"), () -> WeiXinHelper.WeiXinQiuZhuTimeLine("pic") };
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline,
				SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		for (int i = 0; i < 4; i++) {
			shares[i].run();
			// WXAPIFactory's sendReq starts one activity per request, and the null check confirms
			// no second one was started.
			Intent request = shadowOf(activity).getNextStartedActivity();
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertEquals(WeiXinHelper.WEIXIN_ID, request.getStringExtra("wx_appid"));
			assertEquals(scenes[i], request.getIntExtra("wx_scene", -1));
			assertTrue(request.getStringExtra("wx_transaction").matches("appdata\\d+"));
			// The message is put into the intent as a Serializable, so it is read back as one.
			WXMediaMessage message = (WXMediaMessage) request.getSerializableExtra("wx_message");
			assertNotNull(message.title);
			Bitmap thumb = BitmapFactory.decodeByteArray(message.thumbData, 0, message.thumbData.length);
			assertEquals(150, thumb.getWidth());
			assertEquals(150, thumb.getHeight());
			if (i == 0) {
				// Only the session share carries app data, namely the icon file's bytes plus some
				// extInfo; the other shares carry a webpage URL.
				WXAppExtendObject appdata = (WXAppExtendObject) message.mediaObject;
				assertArrayEquals(Util.readFromFile(icon.getPath(), 0, (int) icon.length()), appdata.fileData);
				assertNotNull(appdata.extInfo);
			} else {
				assertNotNull(((WXWebpageObject) message.mediaObject).webpageUrl);
			}
		}
	}

	@Test
	public void weChatReplyShowsItsResult() {
		// 0, -2 and -4 are ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED; 7 represents any other
		// code.
		int[] codes = { 0, -2, -4, 7 };
		int[] texts = { R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny, R.string.errcode_unknown };
		for (int i = 0; i < codes.length; i++) {
			// newIntent hands the activity an intent carrying wx_errcode, which handleIntent turns
			// into an onResp call.
			controller.newIntent(new Intent().putExtra("wx_errcode", codes[i]));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(activity.getString(texts[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void weChatRequestsOpenTheMessageAndFinish() {
		WXAppExtendObject obj = new WXAppExtendObject();
		obj.extInfo = "info";
		obj.filePath = "/path";
		WXMediaMessage message = new WXMediaMessage();
		message.title = "title";
		message.description = "text";
		message.thumbData = new byte[] { 1, 2 };
		message.mediaObject = obj;
		// wx_type 4 makes handleIntent build a ShowMessageFromWX request that carries this
		// message.
		controller.newIntent(new Intent().putExtra("wx_type", 4).putExtra("wx_message", message));
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shown.getAction());
		assertEquals("title", shown.getStringExtra("showmsg_title"));
		// The shown text joins the description, extInfo and filePath as labelled lines.
		assertEquals("description: text\nextInfo: info\nfilePath: /path", shown.getStringExtra("showmsg_message"));
		assertArrayEquals(message.thumbData, shown.getByteArrayExtra("showmsg_thumb_data"));
		// After forwarding the request, the activity finishes itself.
		assertTrue(activity.isFinishing());

		// Uses a fresh activity because the first one has finished; wx_type 3 is a get-message
		// request, and its extras must be forwarded unchanged.
		GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().newIntent(
				new Intent().putExtra("wx_type", 3).putExtra("key", "value")).get();
		Intent got = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, got.getAction());
		assertEquals("value", got.getStringExtra("key"));
		assertTrue(second.isFinishing());
	}

	@Test
	public void readFromFileReadsFromTheOffset() {
		byte[] all = Util.readFromFile(icon.getPath(), 0, -1);
		assertEquals(icon.length(), all.length);
		// Offset 3 with length 4 covers bytes 3 to 6 of the whole file.
		byte[] part = Util.readFromFile(icon.getPath(), 3, 4);
		assertEquals(4, part.length);
		assertEquals(all[3], part[0]);
		assertEquals(all[6], part[3]);
		// A file that cannot be read gives null rather than an exception.
		assertNull(Util.readFromFile(new File(icon.getParent(), "missing").getPath(), 0, -1));
	}
}
