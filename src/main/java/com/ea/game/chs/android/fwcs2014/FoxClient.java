/*
 * Ties the game's activity to the purchase code and to the rate-app prompt. Each lifecycle
 * callback is passed on to PurchaseManager. A receiver on the in-process LocalBroadcastManager
 * builds a FoxAppRater whenever a rate request arrives. The receiver is registered in onCreate and
 * removed in onDestroy, so requests are answered only between the two.
 */
package com.ea.game.chs.android.fwcs2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: forwards its lifecycle to PurchaseManager and answers the rate-app request
 * that native code sends through FoxAndroidUtil.showAppRaterDialog.
 */
public class FoxClient extends Cocos2dxActivity {
	public static final String MSG_SHOW_APPRATER_DIALOG = "com.ea.game.chs.android.fwcs2014.SHOW_APPRATER_DIALOG";

	/**
	 * Each broadcast gets a new FoxAppRater. Whether a dialog appears is left to its show(), which
	 * returns the dialog or null.
	 */
	private final BroadcastReceiver mAppRaterReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			FoxAppRater appRater = new FoxAppRater(FoxClient.this);
			// A forced request clears "don't show" and the thresholds, so the dialog shows now.
			if (intent.getBooleanExtra("force", false)) {
				appRater.resetDontShow();
				appRater.setLaunchesBeforePrompt(0);
				appRater.setDaysBeforePrompt(0);
			}
			appRater.show();
		}
	};

	/**
	 * Returns the context that Cocos2dxActivity.onCreate last stored. It is null before any
	 * activity is created, and the cast throws ClassCastException if that context is not a
	 * FoxClient.
	 */
	public static FoxClient instance() {
		return (FoxClient) getContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super runs first so that getContext(), and with it instance(), already points at this
		// activity when PurchaseManager.onCreate runs.
		super.onCreate(savedInstanceState);
		PurchaseManager.onCreate(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(mAppRaterReceiver,
				new IntentFilter(MSG_SHOW_APPRATER_DIALOG));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PurchaseManager.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PurchaseManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PurchaseManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PurchaseManager.onStop();
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before the purchase teardown and before super, the reverse of
		// the order onCreate set things up in.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mAppRaterReceiver);
		PurchaseManager.onDestroy(this);
		super.onDestroy();
	}
}
