/*
 * Stand-in for the TalkingData analytics SDK, not the SDK: init only logs what it is given.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	public static void init(Context context, String appId, String channelId) {
		Log.d("TalkingDataGA", "init " + appId + " " + channelId);
	}
}
