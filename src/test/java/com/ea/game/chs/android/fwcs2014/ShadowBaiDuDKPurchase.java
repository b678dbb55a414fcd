/*
 * Replaces BaiDuDKPurchase's three native callbacks with recorders that each append one line to a
 * static list: "login session uid code", "pay code order" or "logout code logout=flag". Tests
 * clear the list themselves.
 */
package com.ea.game.chs.android.fwcs2014;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records the native callbacks of BaiDuDKPurchase, which the game's C++ code would receive.
 */
@Implements(BaiDuDKPurchase.class)
public class ShadowBaiDuDKPurchase {
	static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void loginCallBack(String sessionId, String uid, int code) {
		calls.add("login " + sessionId + " " + uid + " " + code);
	}

	@Implementation
	protected static void payCallBack(int code, String cooOrderSerial) {
		calls.add("pay " + code + " " + cooOrderSerial);
	}

	@Implementation
	protected static void logoutCallBack(int code) {
		// The item is read when the callback runs, so the line shows the flag's value at that
		// moment, or null if it is unset.
		calls.add("logout " + code + " logout=" + Cocos2dxLocalStorage.getItem("logout"));
	}
}
