/*
 * Stand-in for the Duoku platform SDK's settings, not the SDK: keeps what the game sets.
 */
package com.duoku.platform;

public class DkPlatformSettings {
	public enum GameCategory { ONLINE_Game }

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	GameCategory mGameCategory;
	String mAppid;
	String mAppkey;

	public void setGameCategory(GameCategory category) {
		mGameCategory = category;
	}

	public void setmAppid(String appid) {
		mAppid = appid;
	}

	public void setmAppkey(String appkey) {
		mAppkey = appkey;
	}
}
