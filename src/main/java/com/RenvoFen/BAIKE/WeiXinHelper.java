/*
 * Builds WeChat share requests and sends them through one static IWXAPI, which init must create
 * and register before any send or handleIntent call. Each sender scales a thumbnail from Icon.png
 * at the external storage root and puts it in a WXMediaMessage. It wraps the message in a
 * SendMessageToWX.Req with a time-based transaction id and picks either the chat-session or the
 * timeline scene. The session share sends app-extend data that carries the icon file's bytes,
 * while the other three send a web page link. The public WeiXin* methods only delegate to the
 * matching sender.
 */
package com.RenvoFen.BAIKE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WeiXinHelper {
	public static final String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Null until init runs; every sender and handleIntent dereferences it, so calling them earlier
	 * throws a NullPointerException.
	 */
	public static IWXAPI weixinAPI;
	
	/**
	 * Passed as both width and height, so each thumbnail is requested at 150 by 150.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Resolved once, when the class loads, so every send reads the icon from the same path.
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	
	public static void SendAppCotent_ShareSession() {

		WXAppExtendObject appdata = new WXAppExtendObject();

		String icon_Local = SDCARD_ROOT + "/Icon.png";

		// The app-extend payload carries the icon file's contents in addition to the thumbnail set
		// on the message.
		appdata.fileData = Util.readFromFile(icon_Local, 0, -1);
		appdata.extInfo = "世界探索";

		WXMediaMessage msg = new WXMediaMessage();
		Bitmap bm = Util.extractThumbNail(icon_Local, THUMB_SIZE, THUMB_SIZE,
				true);

		msg.setThumbImage(bm);

		msg.mediaObject = appdata;

		msg.title = "《世界探索》大千世界无奇不有";
		msg.description = "这个游戏不错，大家都来试试，玩百科，找真相，走遍天下不上当。";

		SendMessageToWX.Req req = new SendMessageToWX.Req();

		// At a clock of 1000 ms this yields "appdata1000"; all four senders use the same "appdata"
		// prefix.
		req.transaction = buildTransaction("appdata");
		req.message = msg;
		// 发送到聊天界面 — WXSceneSession
		// 发送到朋友圈 — WXSceneTimeline
		req.scene = SendMessageToWX.Req.WXSceneSession;

		weixinAPI.sendReq(req);
	}
	public static void SendAppCotent_ShareTimeLine() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.gamesite.example/link/baike.php";
		String icon_Local = SDCARD_ROOT + "/Icon.png";
		WXMediaMessage msg = new WXMediaMessage();
		Bitmap bm = Util.extractThumbNail(icon_Local, THUMB_SIZE, THUMB_SIZE,
				true);
		msg.setThumbImage(bm);
		msg.mediaObject = webpage;
		msg.title = "《世界探索》 大千世界无奇不有";
		msg.description = "玩百科，找真相，走遍天下不上当。";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("appdata");
		req.message = msg;
		// 发送到聊天界面 — WXSceneSession
		// 发送到朋友圈 — WXSceneTimeline
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		weixinAPI.sendReq(req);
	}
	
	public static void SendAppCotent_QiuZhuSession(String Pic)
	{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.gamesite.example/link/baike.php";
		String icon_Local = SDCARD_ROOT + "/Icon.png";
		WXMediaMessage msg = new WXMediaMessage();
		Bitmap bm = Util.extractThumbNail(icon_Local, THUMB_SIZE, THUMB_SIZE,
				true);
		msg.setThumbImage(bm);
		msg.title = "《世界探索》探索世界";
		msg.mediaObject = webpage;
		msg.description = "玩百科，找真相，走遍天下不上当";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("appdata");
		req.message = msg;
		// 发送到聊天界面 — WXSceneSession
		// 发送到朋友圈 — WXSceneTimeline
		req.scene = SendMessageToWX.Req.WXSceneSession;
		weixinAPI.sendReq(req);	
	}
	
	public static void SendAppCotent_QiuZhuTimeLine(String Pic)
	{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.gamesite.example/link/baike.php";
		String icon_Local = SDCARD_ROOT + "/Icon.png";		
		WXMediaMessage msg = new WXMediaMessage();
		Bitmap bm = Util.extractThumbNail(icon_Local, THUMB_SIZE, THUMB_SIZE,
				true);
		msg.setThumbImage(bm);		
		msg.title = "《世界探索》探索世界";
		msg.mediaObject = webpage;
		msg.description = " 玩百科，找真相，走遍天下不上当。";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("appdata");
		req.message = msg;
		// 发送到聊天界面 — WXSceneSession
		// 发送到朋友圈 — WXSceneTimeline
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		weixinAPI.sendReq(req);
	}
	
	/**
	 * A null type gives only the millisecond timestamp; otherwise the type is prefixed. Two calls
	 * within the same millisecond produce identical ids.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	public static void init(GameActivity context){
		// Uses the static GameActivity.sGameActivity rather than the context argument, so that
		// field must already be set when init runs.
		weixinAPI = WXAPIFactory.createWXAPI(GameActivity.sGameActivity, WEIXIN_ID, true);
		weixinAPI.registerApp(WEIXIN_ID);
	}
	/**
	 * Lets the SDK read an incoming intent and dispatch any response it carries to eventHandler.
	 */
	public static void handleIntent(Intent intent, IWXAPIEventHandler eventHandler){
		weixinAPI.handleIntent(intent, eventHandler);
		
	}
	
	public static void WeiXinShareSession() {
		SendAppCotent_ShareSession();
	}
	
	public static void WeiXinShareTimeLine() {
		SendAppCotent_ShareTimeLine();
	}
	
	public static void WeiXinQiuZhuSession(String Pic) {
		SendAppCotent_QiuZhuSession(Pic);
	}

	public static void WeiXinQiuZhuTimeLine(String Pic) {
		SendAppCotent_QiuZhuTimeLine(Pic);
	}
}
