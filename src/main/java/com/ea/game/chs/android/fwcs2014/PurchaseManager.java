/*
 * Forwards FoxClient lifecycle events to the purchase integration. onCreate starts the TalkingData
 * analytics SDK and then initializes the payment SDK, and onDestroy releases the payment SDK; the
 * remaining hooks do nothing.
 */
package com.ea.game.chs.android.fwcs2014;

import android.content.Intent;

import com.tendcloud.tenddata.TalkingDataGA;

public class PurchaseManager {

	public static void onCreate(FoxClient context) {
		TalkingDataGA.init(context, "YOUR_TALKINGDATA_APP_ID", "BaiDuDK");
		
		BaiDuDKPurchase.initApp(context);
	}

	public static void onDestroy(FoxClient context) {
		BaiDuDKPurchase.dkReleaseResource(context);
	}

	public static void onNewIntent(Intent intent) {

	}
	public static void onResume() {

	}
	public static void onPause() {

	}
    public static void onStop() {

	}
}
