/*
 * Runs on the thread whose Looper was current when it was built, because the implicit super() is
 * Handler's no-argument constructor; messages with any other what are dropped.
 */
package com.RenvoFen.BAIKE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the player each billing result that IAPListener posts: 10000 init, 10001 order, 10002
 * query. The order's progress dialog is closed first.
 */
public class IAPHandler extends Handler {
	
	private Activity context;
	
	public IAPHandler(Activity context) {
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
		case 10001:
		case 10002:
			// All three codes, init included, use this dialog, so it must exist before the first
			// result is posted.
			ProgressDialog dialog = YiDongHelper.getProgressDialog();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
