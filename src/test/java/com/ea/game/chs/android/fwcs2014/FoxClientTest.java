/*
 * Checks FoxClient's lifecycle forwarding and its rate-app flow. The shadow records the forwarded
 * lifecycle calls, while PurchaseManager's own onCreate and onDestroy run and log SDK setup and
 * teardown, which sdkLogs collects from two tags. The rating tests send requests through
 * FoxAndroidUtil, idle the main looper so queued work runs, then inspect the latest AlertDialog.
 * The FoxAppRater tests rely on counts and flags kept in shared preferences across instances.
 */
package com.ea.game.chs.android.fwcs2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FoxClientTest.ShadowPurchaseManager.class)
public class FoxClientTest {
	/** Records the lifecycle calls that PurchaseManager leaves empty; onCreate and onDestroy run as written. */
	@Implements(PurchaseManager.class)
	public static class ShadowPurchaseManager {
		/**
		 * Static, so lifecycleReachesPurchaseManager clears it before building its activity.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void onNewIntent(Intent intent) {
			calls.add("newIntent");
		}

		@Implementation
		protected static void onResume() {
			calls.add("resume");
		}

		@Implementation
		protected static void onPause() {
			calls.add("pause");
		}

		@Implementation
		protected static void onStop() {
			calls.add("stop");
		}
	}

	private static List<String> sdkLogs() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("TalkingDataGA") || item.tag.equals("DkPlatform")) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	@Test
	public void lifecycleReachesPurchaseManager() {
		ShadowPurchaseManager.calls.clear();
		// setup() runs create, start and resume. By the time it returns, "resume" is recorded
		// first and the SDK init lines are logged.
		ActivityController<FoxClient> controller = Robolectric.buildActivity(FoxClient.class).setup();
		assertEquals(controller.get(), FoxClient.instance());
		// Four lines come from onCreate: TalkingData init with app id and channel, Duoku init with
		// category, id and key, portrait orientation 1, then the logout listener.
		assertEquals(Arrays.asList("init YOUR_TALKINGDATA_APP_ID BaiDuDK",
				"init ONLINE_Game YOUR_DUOKU_APP_ID YOUR_DUOKU_APP_KEY",
				"dkSetScreenOrientation 1", "dkSetOnUserLogoutListener"), sdkLogs());

		controller.newIntent(new Intent()).pause().stop().destroy();
		// onDestroy is not shadowed, so it adds no entry and "stop" stays last.
		assertEquals(Arrays.asList("resume", "newIntent", "pause", "stop"),
				ShadowPurchaseManager.calls);
		// Index 4 is the first line after the four from onCreate: destroying the activity releases
		// Duoku resources for it.
		assertEquals("dkReleaseResource " + controller.get(), sdkLogs().get(4));
	}

	private static FoxClient startAndRequestRating(boolean force) {
		FoxClient activity = Robolectric.buildActivity(FoxClient.class).setup().get();
		FoxAndroidUtil.showAppRaterDialog(force);
		// Idling the main looper lets queued messages, such as a delivered local broadcast, run
		// before the dialog is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void forcedRequestShowsTheRaterDialog() {
		startAndRequestRating(true);

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void firstUnforcedRequestShowsNoDialog() {
		startAndRequestRating(false);

		// With no force, the receiver keeps its thresholds, and one counted launch does not meet
		// them.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noThanksIsKeptUntilResetDontShow() {
		FoxClient activity = startAndRequestRating(true);
		// Clicking "No, thanks" stores the don't-show flag, and idling runs anything the click
		// posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FoxAppRater appRater = new FoxAppRater(activity);
		appRater.setLaunchesBeforePrompt(0);
		appRater.setDaysBeforePrompt(0);
		// The flag outlives the first FoxAppRater: a new one with both thresholds at zero still
		// returns null until resetDontShow clears it.
		assertNull(appRater.show());

		appRater.resetDontShow();
		assertNotNull(appRater.show());
	}

	@Test
	public void resetLaunchCountStartsTheCountOver() {
		FoxAppRater appRater = new FoxAppRater(Robolectric.buildActivity(FoxClient.class).setup().get());
		appRater.setLaunchesBeforePrompt(2);
		appRater.setDaysBeforePrompt(0);
		// With 2 launches needed, the first call counts 1 and returns null, and the second counts
		// 2 and shows the dialog. After resetLaunchCount the next call is below 2 again and
		// returns null.
		assertNull(appRater.show());
		assertNotNull(appRater.show());

		appRater.resetLaunchCount();
		assertNull(appRater.show());
	}
}
