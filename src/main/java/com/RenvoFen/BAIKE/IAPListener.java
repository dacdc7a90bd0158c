/*
 * Receives purchase SDK callbacks and turns each result code into a text message sent to the given
 * IAPHandler: 10000 marks initialization, 10001 billing and 10002 query results. Result texts are
 * looked up in msgMap, which the constructor fills. A successful billing also calls
 * YiDongHelper.OnBillSuccess before its message is sent. The context passed in must be a
 * GameActivity for the cast to succeed.
 */
package com.RenvoFen.BAIKE;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class IAPListener implements OnPurchaseListener{
	
	private final String TAG = "IAPListener";		
	/**
	 * Keyed by boxed Integer codes; a code that is not listed looks up as null, and that null is
	 * what ends up in the message text.
	 */
	private HashMap<Object, String> msgMap = new HashMap<Object, String>();
	private GameActivity  context ;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler)
	{
		//需要UI handler
		this.context = (GameActivity)context;
		this.iapHandler = iapHandler;
		initMsgs();
	}
	
	private void initMsgs()
	{
		msgMap.put(100, "初始化成功");
		msgMap.put(401, "用户取消，未付费");
		msgMap.put(402, "该商品尚未购买");
	}
	
	@Override
	public void onInitFinish(int code) {
		
		
		Message message = iapHandler.obtainMessage(10000);
        String result = msgMap.get(code);
        message.obj = result;
        message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {

		Message message = iapHandler.obtainMessage(10001);
        String result;
        
        // Codes 102 and 104 both count as success and skip the map lookup.
        if (code == 102 || code == 104)
        {
        	result = "订购结果：订购成功。";
        	YiDongHelper.OnBillSuccess();
        }
        else
        {
        	result = "订购结果：" + msgMap.get(code);
        }
        message.obj = result;
        message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		
		Message message = iapHandler.obtainMessage(10002);
        
        String result = "查询成功,该商品已购买";
		// Only code 101 keeps the already-purchased text; every other code is reported through
		// msgMap.
		if(code != 101){
			result = "查询结果：" + msgMap.get(code);
			}
        message.obj = result;
        message.sendToTarget();
	}
	
	/**
	 * 下列回调方法无用,不做处理
	 */
	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onAfterDownload() {
	
	}
	

}
