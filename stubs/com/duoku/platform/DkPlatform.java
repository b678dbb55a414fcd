/*
 * Stand-in for the Duoku platform SDK (sign-in and billing), not the SDK: it logs what it is asked,
 * signs in a local player and answers every charge unpaid. Only a test's own call of answerNextLogin
 * or answerNextChargePaid makes it answer otherwise, once.
 */
package com.duoku.platform;

import android.content.Context;
import android.util.Log;

import com.duoku.platform.entry.DkBaseUserInfo;

import java.util.UUID;

public class DkPlatform {
	private static final String TAG = "DkPlatform";
	private static final int LOGIN_SUCCESS = 1021;
	private static DkPlatform sInstance;

	private final String mUid = UUID.randomUUID().toString();
	private DkPlatformSettings mSettings;
	private DkProCallbackListener.OnUserLogoutLister mLogoutListener;
	private DkBaseUserInfo mUser;
	private int mNextLoginCode = LOGIN_SUCCESS;
	private boolean mNextChargePaid;

	public static synchronized DkPlatform getInstance() {
		if (sInstance == null) {
			sInstance = new DkPlatform();
		}
		return sInstance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		mSettings = settings;
		Log.d(TAG, "init " + settings.mGameCategory + " " + settings.mAppid + " " + settings.mAppkey);
	}

	public void dkSetScreenOrientation(int orientation) {
		Log.d(TAG, "dkSetScreenOrientation " + orientation);
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		mLogoutListener = listener;
		Log.d(TAG, "dkSetOnUserLogoutListener");
	}

	public void dkLogin(Context context, DkProCallbackListener.OnLoginProcessListener listener) {
		int code = mNextLoginCode;
		mNextLoginCode = LOGIN_SUCCESS;
		if (code == LOGIN_SUCCESS) {
			mUser = new DkBaseUserInfo(UUID.randomUUID().toString(), mUid);
		}
		Log.d(TAG, "dkLogin " + mSettings.mAppid + " " + code);
		listener.onLoginProcess(code);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
		return mUser;
	}

	public void dkLogout(Context context) {
		mUser = null;
		Log.d(TAG, "dkLogout");
		if (mLogoutListener != null) {
			mLogoutListener.onUserLogout();
		}
	}

	public void dkAccountManager(Context context) {
		Log.d(TAG, "dkAccountManager " + context);
	}

	public void dkReleaseResource(Context context) {
		mUser = null;
		Log.d(TAG, "dkReleaseResource " + context);
	}

	public void dkUniPayForCoin(Context context, int units, String unitName, String orderId, int amount,
			String extra, DkProCallbackListener.OnExitChargeCenterListener listener) {
		boolean paid = mNextChargePaid;
		mNextChargePaid = false;
		Log.d(TAG, "dkUniPayForCoin " + units + " " + unitName + " " + orderId + " " + amount + " " + extra);
		listener.doOrderCheck(paid, orderId);
	}

	/** For a test's own call only: the next dkLogin answers this code. */
	public void answerNextLogin(int code) {
		mNextLoginCode = code;
	}

	/** For a test's own call only: the next charge answers that its order needs checking. */
	public void answerNextChargePaid() {
		mNextChargePaid = true;
	}
}
