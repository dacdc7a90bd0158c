/*
 * Hosts the Cocos2d-x game: it loads the native libraries, wires the GL surface view and its text
 * field, and starts push, YiDongHelper and WeiXinHelper in onCreate. The static OnNative* and
 * OnWebViewOpenUrl methods wrap their arguments in small holder objects and post them to handler.
 * handleMessage picks an action by the holder's type: alerts, toasts, web view dialogs, browser
 * intents, APK installs or analytics events, all on the main thread. Every static entry point
 * reaches the activity through sGameActivity, so onCreate must have run first. WeChat requests and
 * responses arrive through onReq and onResp after onNewIntent passes the intent to WeiXinHelper.
 */
package com.RenvoFen.BAIKE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity implements View.OnClickListener,IWXAPIEventHandler{
    
	/**
	 * Cached by GetMacAddress; it ends up as either the colon-stripped address or "none".
	 */
	public static String macAddr = "";
	/**
	 * Cached by GetIMEI; it holds either the device ID or "MAC" followed by the GetMacAddress
	 * result.
	 */
	public static String imei = "";

	static {
		 //如果程序启动就需要调用AS相关的API，那么就需要加载CocosDenshion的so
        System.loadLibrary("cocosdenshion");
        // Both libraries load when the class is first loaded, before the native methods declared
        // below can be bound.
        System.loadLibrary("helloworld");
	}

	public GameActivity()
    {
		
    }
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
		// sGameActivity is set both before and after super.onCreate, so the static entry points
		// and GetMacAddress/GetIMEI can reach this instance as soon as creation starts.
		sGameActivity = this;
        super.onCreate(savedInstanceState);
		Cocos2dxActivity.sGameActivity = this;
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);

        setContentView(R.layout.game_demo);
        
        // mGLView must be found here because onPause and onResume use it, and the view gets a
        // back-reference to this activity.
        mGLView = (Cocos2dxGLSurfaceView)findViewById(R.id.helloworld_gl_surfaceview);
        mGLView.m_Activity = this;
        mGLView.setTextField((Cocos2dxEditText)findViewById(R.id.textField));

		// 0: 以API Key方式登录
		PushManager.startWork(getApplicationContext(), 
				0, 
                "YOUR_BAIDU_PUSH_API_KEY");
		
		// Both helpers start only after the GL view is in place, and each receives this activity.
		YiDongHelper.init(this);
		
		WeiXinHelper.init(this);
		
    }
	
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // 微信请求获取消息
			goToGetMsg();		
			break;
		case 4: // 微信请求显示消息
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent replaces the stored intent so later getIntent calls, such as goToGetMsg
		// copying extras, see the newest launch rather than the first one.
		setIntent(intent);
		WeiXinHelper.handleIntent(intent, this);
	}
	
	/**
	 * Maps the WeChat error code to a string resource ID and toasts it; any code other than OK,
	 * user cancel or auth denied shows the unknown message.
	 */
	public void onResp(BaseResp resp) {
		int result = 0;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Copies the current intent's extras into an ACTION_VIEW intent, starts it and then finishes
	 * this activity, so the game closes after the hand-off.
	 */
	private void goToGetMsg() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
	
	/**
	 * The message's media object must be a WXAppExtendObject for the cast to succeed; description,
	 * extInfo and filePath are joined into one three-line text and sent with the title and
	 * thumbnail as extras before this activity finishes.
	 */
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;		
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("showmsg_title", wxMsg.title);
		intent.putExtra("showmsg_message", msg.toString());
		intent.putExtra("showmsg_thumb_data", wxMsg.thumbData);
		startActivity(intent);
		finish();
	}
    
	public void test()
	{

	}
	
	public void OfferWallAutoDownload()
	{
		// Only logs whether Wi-Fi is connected, as reported by Util.isWifiConnected; nothing is
		// downloaded here.
		boolean isWifi = Util.isWifiConnected(this);
		Log.v("mjzb",""+isWifi);
	}

    @Override
    protected void onPause() {
        // The GL view and the analytics session pause together with the activity, and onResume
        // resumes both in the same order.
        super.onPause();
        mGLView.onPause();
        
        MobclickAgent.onPause(this);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        
        MobclickAgent.onResume(this);
        
    }
    
    public void OnDownLoaded()
    {

    }
    
    /**
     * Created by the no-argument constructor while the activity is built, so it is bound to the
     * main looper and handleMessage runs on the UI thread whichever thread posts to it.
     */
    public Handler handler= new Handler(){
    	public void handleMessage(Message msg) {
    		// The branch is chosen by the runtime type of msg.obj; an object of any other type is
    		// ignored.
    		if (msg.obj instanceof ShowWebviewFormArg)
    		{
    			ShowWebviewFormArg ReturnObj = (ShowWebviewFormArg)msg.obj;
    			ShowWebviewForm(ReturnObj.Url);
    		}
    		else if (msg.obj instanceof MessageDownloadedArg)
    		{
    			MessageDownloadedArg ReturnObj = (MessageDownloadedArg)msg.obj;
    			//安装下载的安装包
    			String FileName = ReturnObj.FileName;
    			Intent intent = new Intent(Intent.ACTION_VIEW);  
    			// The file name is resolved against external storage, so "game.apk" becomes that
    			// directory's game.apk, and it is opened with the package-archive MIME type.
    			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FileName)), "application/vnd.android.package-archive");  
    			startActivity(intent);
    		}
    		else if (msg.obj instanceof AlertMessageArg)
    		{
    			// The dialog is built on sGameActivity, and its OK button only dismisses it.
    			AlertMessageArg ReturnObj = (AlertMessageArg)msg.obj;
    			//弹出提示框
    		    new AlertDialog.Builder(sGameActivity).setTitle(ReturnObj.Title)
    		                  .setMessage(ReturnObj.Msg)
    		                  .setPositiveButton("OK",null).create().show();
    		}
    		else if (msg.obj instanceof MessageOpenUrlArg)
    		{
    			MessageOpenUrlArg ReturnObj = (MessageOpenUrlArg)msg.obj;
    			//弹出网址打开
    		    Intent intent = new Intent(Intent.ACTION_VIEW); 
    		    intent.setData(Uri.parse(ReturnObj.Url)); 
    		    startActivity(intent);
    		}
    		else if (msg.obj instanceof ToastMessageArg)
        	{
        	    ToastMessageArg MsgRt = (ToastMessageArg)msg.obj;
        	    // The application context is enough for a short toast and does not depend on the
        	    // activity window.
        	    Toast.makeText(getApplicationContext(), MsgRt.Msg, Toast.LENGTH_SHORT).show();
        	}
    		else if (msg.obj instanceof String)
    		{
    			//原生事件交给友盟统计
    			MobclickAgent.onEvent(GameActivity.this, (String)msg.obj);
    		}
    	};
    };
    
    /**
     * Payload asking handler to install the named APK from external storage.
     */
    public static class MessageDownloadedArg
    {
    	public String FileName;
    }
    
    /**
     * Payload asking handler to show Url in the in-app web view dialog.
     */
    public static class ShowWebviewFormArg
    {
    	public String Url;
    }
    
    /**
     * Payload asking handler to open Url in an external viewer through ACTION_VIEW.
     */
    public static class MessageOpenUrlArg
    {
    	public String Url;
    }
    
    /**
     * Payload asking handler to show a dialog with this title and message.
     */
    public static class AlertMessageArg
    {
    	public String Title;
    	public String Msg;
    }

    /**
     * Payload asking handler to show Msg as a short toast.
     */
    public static class ToastMessageArg
    {
    	public String Msg;
    }

    public static void OnNativeEvent(String Event)
    {
    	// The event name is copied into a new String and posted, so handleMessage forwards it to
    	// MobclickAgent on the UI thread; sGameActivity must be a GameActivity for the cast to
    	// succeed.
    	Message message = new Message();   
    	message.obj = new String(Event);
    	((GameActivity)sGameActivity).handler.sendMessage(message);
    }
    
    public static void OnNativeAlert(String Title,String Msg)
    {
    	// Title and Msg must be non-null because new String throws on null; the dialog appears
    	// only when handler processes the message.
    	AlertMessageArg alert = new AlertMessageArg();
    	alert.Title = new String(Title);
    	alert.Msg = new String(Msg);
    	Message message = new Message();   
    	message.obj = alert;
    	((GameActivity)sGameActivity).handler.sendMessage(message);
    }
    
    public static void OnNativeToast(String Msg)
    {
	    // Msg must be non-null for the copy; the toast shows once handler runs.
	    ToastMessageArg toastMsg = new ToastMessageArg();
	    toastMsg.Msg=new String(Msg);
	    Message m = new Message();   
	    m.obj = toastMsg;
	    ((GameActivity)sGameActivity).handler.sendMessage(m);
    }

    public static void OnNativeOpenUrl(String Url)
    {
    	// Url must be non-null; handler turns it into an ACTION_VIEW intent with the parsed URI.
    	MessageOpenUrlArg openUrlArg = new MessageOpenUrlArg();
    	openUrlArg.Url= new String(Url);
    	Message message = new Message();   
    	message.obj = openUrlArg;
    	((GameActivity)sGameActivity).handler.sendMessage(message);
    }
    
    public static void OnNativeBuyItem(String ItemId)
    {
    }

	public void onClick(View v) {
		
	}
	
	/*
	 * Get Mac Address
	 * 
	 */
	public static String GetMacAddress()
	{
		// Returns the Wi-Fi MAC without colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; if
		// the service, connection info or address is missing or empty, both the cache and the
		// result become "none".
		WifiManager manager = (WifiManager) sGameActivity.getSystemService(Context.WIFI_SERVICE);
		if (manager != null){
			WifiInfo info = manager.getConnectionInfo();
			if (info != null)
			{
				macAddr = info.getMacAddress();
				if (macAddr != null)
				{
					macAddr = macAddr.replace(":", "");
				}
				if (macAddr != null && macAddr.length() > 0)
				{
					Log.v("mjzb", "mac "+macAddr);
					return macAddr;
				}
			}
		}
		Log.v("mjzb", "mac none");
		macAddr = "none";
		return macAddr;
	}
	
	/*
	 * Get IMEI, falls back to the Mac Address
	 * 
	 */
	public static String GetIMEI()
	{
		Log.v("mjzb", "Getting IMEI");
		// If the telephony service is missing or the device ID is null or empty, the result falls
		// back to "MAC" plus GetMacAddress, giving "MACaabbccddeeff", or "MACnone" when no address
		// is available.
		TelephonyManager tm = (TelephonyManager) sGameActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null){
			imei = tm.getDeviceId();
			if (imei != null && imei.length() > 0)
			{
				Log.v("mjzb", "imei "+imei);
				return imei;
			}
		}
		Log.v("mjzb", "imei none");
		imei = "MAC"+GetMacAddress();
     	return imei;
	}
	
	class MJZBClickListener implements View.OnClickListener {
		GameActivity m_Activity;
		public MJZBClickListener(GameActivity activity) {
			m_Activity = activity;
		}
		public void onClick(View v) {
		}
	}
	
	public void ShowWebviewForm(String url)
	{
		// This method builds and shows a dialog, so it must run on the UI thread, which is why
		// OnWebViewOpenUrl reaches it through handler.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);   //全屏
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater factory = LayoutInflater.from(this);//提示框
		final View view = factory.inflate(R.layout.webviewform,null);
		builder.setView(view);
		
		AlertDialog dialog = builder.create();
		dialog.show();
		
		// Sizing comes after show, once the dialog window is displayed, and leaves the dialog 10
		// pixels smaller than the screen each way, so a 720 by 1280 display gives 710 by 1270.
		dialog.getWindow().setLayout(dm.widthPixels-10,dm.heightPixels -10); 
		
		// The WebView comes from the inflated webviewform layout and starts loading only after the
		// dialog is visible.
		WebView webview_nav = (WebView) view.findViewById(R.id.webView_nav);
		webview_nav.loadUrl(url);
		
	}
	
	/**
	 * Posts the URL to handler, which calls ShowWebviewForm on the UI thread; Url must be non-null
	 * for the copy.
	 */
	public static void OnWebViewOpenUrl(String Url)
    {
    	ShowWebviewFormArg showArg = new ShowWebviewFormArg();
    	showArg.Url = new String(Url);
    	Message message = new Message();   
    	message.obj = showArg;
    	((GameActivity)sGameActivity).handler.sendMessage(message);
    }
        
    
    private Cocos2dxGLSurfaceView mGLView;
    
    /**
     * Implemented in the native libraries loaded by the static block.
     */
    private static native void nativeExchangeScore(int Score);
    private static native void nativeExchangeScoreEveryday(int Score);
    
    /**
     * On dialog cancel, sends a back key press with a null event to the stored activity.
     */
    static class AlixOnCancelListener implements android.content.DialogInterface.OnCancelListener {
		 Activity mcontext;
		AlixOnCancelListener(Activity context) {
		 mcontext = context;
		}
		 public void onCancel(DialogInterface dialog) {
			 mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	 }
}
