/*
 * Stand-in for the cocos2d-x engine's GL view: a plain SurfaceView with no renderer, so pausing and
 * resuming it do nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
	public Activity m_Activity;
	private Cocos2dxEditText mTextField;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		mTextField = textField;
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
