/* Replacement for the WeChat SDK of this package, which no registry serves under this name. */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	/** WeChat's signature is not checked here: checkSignature is taken and left aside. */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context);
	}

	private static class WXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		WXAPI(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/**
		 * Sends without checking the request; WeChat's sendReq returns false when the request's
		 * checkArgs fails.
		 */
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent("com.tencent.mm.sdk.openapi.REQUEST");
			intent.setPackage("com.tencent.mm");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("wx_appid", appId);
			req.toIntent(intent);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		/** A reply carries wx_errcode; a request carries wx_type 3 (get a message) or 4 (show one). */
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent.hasExtra("wx_errcode")) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("wx_errcode", 0);
				handler.onResp(resp);
				return true;
			}
			switch (intent.getIntExtra("wx_type", 0)) {
			case 3:
				handler.onReq(new BaseReq() {
					public int getType() {
						return 3;
					}
				});
				return true;
			case 4:
				ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
				req.message = (WXMediaMessage) intent.getSerializableExtra("wx_message");
				handler.onReq(req);
				return true;
			}
			return false;
		}
	}
}
