/*
 * Stand-in for the cocos2d-x engine's activity, which no registry serves: it keeps what the game
 * hands it and draws nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public static Activity sGameActivity;
	protected static String sPackageName;

	protected void setPackageName(String packageName) {
		sPackageName = packageName;
	}
}
