/*
 * Runs in-app purchases for four pay codes through the Purchase SDK and reports each success to
 * native code. A Buy method posts an empty marker object to the static handler. The handler maps
 * the marker's type to a pay code, stores it in PayingCode, calls purchase.order with the shared
 * listener and shows a progress dialog. OnBillSuccess later matches PayingCode, calls the
 * corresponding native method and clears the code. init must run before any purchase so that the
 * dialog, listener and Purchase instance exist.
 */
package com.RenvoFen.BAIKE;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.Purchase;

public class YiDongHelper {
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	private static final String PAYCODE_IAP1 = "YOUR_PAYCODE_IAP1";
	private static final String PAYCODE_IAP2 = "YOUR_PAYCODE_IAP2";
	private static final String PAYCODE_IAP3 = "YOUR_PAYCODE_IAP3";
	private static final String PAYCODE_IAP4 = "YOUR_PAYCODE_IAP4";

	private static Purchase purchase;
	private static IAPListener listener;

	private static GameActivity s_context;

	private static ProgressDialog mProgressDialog;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class, so orders
	 * are placed and dialogs shown on that thread.
	 */
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			if(msg.obj instanceof BuyBillingYiDongIAP1Arg)
			{
				PayingCode=PAYCODE_IAP1;
				purchase.order(GameActivity.sGameActivity,PayingCode, listener);
				showProgressDialog();
			}
			else if(msg.obj instanceof BuyBillingYiDongIAP2Arg)
			{
				PayingCode=PAYCODE_IAP2;
				purchase.order(GameActivity.sGameActivity,PayingCode, listener);
				showProgressDialog();
			}
			else if(msg.obj instanceof BuyBillingYiDongIAP3Arg)
			{
				PayingCode=PAYCODE_IAP3;
				purchase.order(GameActivity.sGameActivity,PayingCode, listener);
				showProgressDialog();
			}
			else if(msg.obj instanceof BuyBillingYiDongIAP4Arg)
			{
				PayingCode=PAYCODE_IAP4;
				purchase.order(GameActivity.sGameActivity,PayingCode, listener);
				showProgressDialog();
			}	
			else
			{
				// An unrecognized message clears the pending code, so a later OnBillSuccess
				// credits nothing.
				PayingCode="";
			}
		}
	};
	public static void init(GameActivity context){
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		
		IAPHandler iapHandler = new IAPHandler(context);
		listener = new IAPListener(context, iapHandler);
		purchase = Purchase.getInstance();
		// A failure here is only logged; init still goes on to call purchase.init.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		purchase.init(GameActivity.sGameActivity, listener);
	}
	
	/**
	 * Holds the pay code of the order in progress, with "" meaning none. A second purchase before
	 * OnBillSuccess overwrites it, so only the latest order is credited.
	 */
	public static String PayingCode="";
	public static void BuyBillingYiDongIAP1() {		
		YiDongHelper.BuyBillingYiDongIAP1Arg arg = new YiDongHelper.BuyBillingYiDongIAP1Arg();
		// The order itself runs later inside handleMessage on the handler's thread, not on the
		// caller's thread.
		Message message = new Message();
		message.obj = arg;
		handler.sendMessage(message);
	}
	
	public static void BuyBillingYiDongIAP2() {		
		YiDongHelper.BuyBillingYiDongIAP2Arg arg = new YiDongHelper.BuyBillingYiDongIAP2Arg();
		Message message = new Message();
		message.obj = arg;
		handler.sendMessage(message);
	}
	
	public static void BuyBillingYiDongIAP3() {		
		YiDongHelper.BuyBillingYiDongIAP3Arg arg = new YiDongHelper.BuyBillingYiDongIAP3Arg();
		Message message = new Message();
		message.obj = arg;
		handler.sendMessage(message);
	}
	
	public static void BuyBillingYiDongIAP4() {		
		YiDongHelper.BuyBillingYiDongIAP4Arg arg = new YiDongHelper.BuyBillingYiDongIAP4Arg();
		Message message = new Message();
		message.obj = arg;
		handler.sendMessage(message);
	}
	
	/**
	 * Normally reuses the dialog built by init and falls back to building one from s_context only
	 * when that dialog is null. The isShowing check keeps repeated purchases from calling show
	 * twice.
	 */
	private static void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(s_context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	/**
	 * 获取进度条
	 * 
	 * @return 进度条
	 */
	public static ProgressDialog getProgressDialog() {
		// Returns null if init has not run yet.
		return mProgressDialog;
	}
	
	/**
	 * For example, with PayingCode equal to PAYCODE_IAP2 this calls nativeBuyBillingYiDongIAP2 and
	 * resets the code to "". If no code matches, nothing is called.
	 */
	public static void OnBillSuccess(){
		if(PayingCode.equals(PAYCODE_IAP1)){
			nativeBuyBillingYiDongIAP1();	
			PayingCode="";
		}		
		else if(PayingCode.equals(PAYCODE_IAP2)){
			nativeBuyBillingYiDongIAP2();	
			PayingCode="";
		}
		else if(PayingCode.equals(PAYCODE_IAP3)){
			nativeBuyBillingYiDongIAP3();	
			PayingCode="";
		}
		else if(PayingCode.equals(PAYCODE_IAP4)){
			nativeBuyBillingYiDongIAP4();	
			PayingCode="";
		}
	}	
	/**
	 * Implemented in a native library that must be loaded before these are called; otherwise they
	 * throw UnsatisfiedLinkError.
	 */
	public static native void nativeBuyBillingYiDongIAP1();	
	public static native void nativeBuyBillingYiDongIAP2();	
	public static native void nativeBuyBillingYiDongIAP3();	
	public static native void nativeBuyBillingYiDongIAP4();	
	/**
	 * These empty classes serve only as markers whose type the handler tests with instanceof.
	 */
	public static class BuyBillingYiDongIAP1Arg {

	}	
	public static class BuyBillingYiDongIAP2Arg {

	}	
	public static class BuyBillingYiDongIAP3Arg {

	}	
	public static class BuyBillingYiDongIAP4Arg {

	}
}
