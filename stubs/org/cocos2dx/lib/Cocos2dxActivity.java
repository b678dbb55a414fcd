/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, not the engine: a plain Activity that keeps
 * itself for getContext(). There is no GL thread without the engine, so runOnGLThread runs the task
 * at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
