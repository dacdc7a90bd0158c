/* Replacement for the WeChat SDK of this package, which no registry serves under this name. */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	/**
	 * WeChat's SDK also defines codes -1, -3 and -5 here.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
