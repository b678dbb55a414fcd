/*
 * Checks how BaiDuDKPurchase turns Duoku sign-in, logout, account and charge results into native
 * callbacks, which ShadowBaiDuDKPurchase records. It also checks what BaiDuDKPurchase asks of
 * DkPlatform, read back from the DkPlatform log tag. DkPlatform signs in by default and answers
 * charges with needCheck false, unless a test arms answerNextLogin or answerNextChargePaid for a
 * single call.
 */
package com.ea.game.chs.android.fwcs2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.entry.DkBaseUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBaiDuDKPurchase.class)
public class BaiDuDKPurchaseTest {
	private FoxClient activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FoxClient.class).setup().get();
		// calls is static, so clearing it after the activity is built limits each test's record to
		// what that test triggers.
		ShadowBaiDuDKPurchase.calls.clear();
	}

	/**
	 * Throws IndexOutOfBoundsException if nothing was logged under the tag. Every test here runs
	 * after setUp, and its activity creation logs Duoku setup lines.
	 */
	private static String lastDuokuLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DkPlatform");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void loginCodesMapToNativeResults() {
		// The first login uses DkPlatform's default code 1021. That creates the user whose session
		// id and uid the expected callback carries, with result 1.
		BaiDuDKPurchase.accountLogin();
		DkBaseUserInfo user = DkPlatform.getInstance().dkGetMyBaseInfo(activity);
		DkPlatform.getInstance().answerNextLogin(1106);
		BaiDuDKPurchase.accountLogin();
		// dkLogin keeps the earlier user when the code is not 1021, yet the expected callbacks
		// carry "none", so results 0 and -1 come without user data.
		DkPlatform.getInstance().answerNextLogin(1007);
		BaiDuDKPurchase.accountLogin();

		assertEquals(Arrays.asList("login " + user.getSessionId() + " " + user.getUid() + " 1",
				"login none none 0", "login none none -1"), ShadowBaiDuDKPurchase.calls);
	}

	@Test
	public void logoutWritesTheFlagBeforeTheCallback() {
		BaiDuDKPurchase.accountLogout();

		// logoutCallBack records the storage item as it is when the callback runs, so "logout=1"
		// shows the flag was written before code 2 was reported.
		assertEquals(Collections.singletonList("logout 2 logout=1"), ShadowBaiDuDKPurchase.calls);
	}

	@Test
	public void accountManagerOpensForFoxClient() {
		BaiDuDKPurchase.accountManager();

		assertEquals("dkAccountManager " + activity, lastDuokuLog());
	}

	@Test
	public void rechargeAsksForCoinsAndReportsTheOrderCheck() {
		BaiDuDKPurchase.recharge("60", "gold60", "acc7", "ord-1");
		// Expected arguments are 10 units of the named coin, the order id, the amount 60 parsed
		// from the string, and the product and account joined by a dash.
		assertEquals("dkUniPayForCoin 10 金币 ord-1 60 gold60-acc7", lastDuokuLog());
		DkPlatform.getInstance().answerNextChargePaid();
		BaiDuDKPurchase.recharge("60", "gold60", "acc7", "ord-1");

		// The first charge answers needCheck false and maps to 1. The armed second charge answers
		// true and maps to 0.
		assertEquals(Arrays.asList("pay 1 ord-1", "pay 0 ord-1"), ShadowBaiDuDKPurchase.calls);
	}

	@Test
	public void nonNumericAmountThrowsBeforeAnythingIsPosted() {
		String before = lastDuokuLog();
		try {
			BaiDuDKPurchase.recharge("sixty", "gold60", "acc7", "ord-2");
			fail();
		} catch (NumberFormatException expected) {
		}
		// An unchanged last log line shows dkUniPayForCoin was never reached, so the amount is
		// parsed before the charge call.
		assertEquals(before, lastDuokuLog());
		assertTrue(ShadowBaiDuDKPurchase.calls.isEmpty());
	}
}
