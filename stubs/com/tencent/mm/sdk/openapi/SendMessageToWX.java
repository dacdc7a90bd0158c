/* Replacement for the WeChat SDK of this package, which no registry serves under this name. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		public int getType() {
			return 2;
		}

		void toIntent(Intent intent) {
			super.toIntent(intent);
			intent.putExtra("wx_scene", scene);
			intent.putExtra("wx_message", message);
		}
	}
}
