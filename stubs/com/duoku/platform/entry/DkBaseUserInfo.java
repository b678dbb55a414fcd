/*
 * Stand-in for the Duoku platform SDK's signed-in player, not the SDK.
 */
package com.duoku.platform.entry;

public class DkBaseUserInfo {
	private final String mSessionId;
	private final String mUid;

	public DkBaseUserInfo(String sessionId, String uid) {
		mSessionId = sessionId;
		mUid = uid;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public String getUid() {
		return mUid;
	}
}
