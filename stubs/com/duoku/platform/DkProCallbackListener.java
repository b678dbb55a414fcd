/*
 * Stand-in for the Duoku platform SDK's callback listeners, not the SDK.
 */
package com.duoku.platform;

public interface DkProCallbackListener {
	interface OnUserLogoutLister {
		void onUserLogout();
	}

	interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	interface OnExitChargeCenterListener {
		void doOrderCheck(boolean needCheck, String orderId);
	}
}
