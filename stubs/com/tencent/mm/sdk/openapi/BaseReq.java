/* Replacement for the WeChat SDK of this package, which no registry serves under this name. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	void toIntent(Intent intent) {
		intent.putExtra("wx_type", getType());
		intent.putExtra("wx_transaction", transaction);
	}
}
