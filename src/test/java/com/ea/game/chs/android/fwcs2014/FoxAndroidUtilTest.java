/*
 * Checks FoxAndroidUtil's device and environment helpers against Robolectric's shadows: proxy
 * properties, free disk space, Build fields, the external files directory, the home-screen intent,
 * UUIDs and device ids. setUp builds a FoxClient first, and the directory and home-intent checks
 * compare against that activity.
 */
package com.ea.game.chs.android.fwcs2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class FoxAndroidUtilTest {
	private FoxClient activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FoxClient.class).setup().get();
	}

	@Test
	public void proxySettingsComeFromSystemPropertiesOrEmpty() {
		// System properties are JVM-wide, so the test clears them at the start and again at the
		// end, keeping its values from reaching other tests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		assertEquals("", FoxAndroidUtil.getSettingHttpProxyHost());
		assertEquals("", FoxAndroidUtil.getSettingHttpProxyPort());

		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "3128");
		assertEquals("localhost", FoxAndroidUtil.getSettingHttpProxyHost());
		assertEquals("3128", FoxAndroidUtil.getSettingHttpProxyPort());
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void freeDiskSpaceIsWholeMegabytes() {
		// The arguments are the path, then the total, free and available block counts. Free and
		// available are equal, so either gives 300000 blocks × 4096 bytes = 1228800000 bytes =
		// 1171.875 MiB, truncated to 1171.
		ShadowStatFs.registerStats("/sdcard", 400000, 300000, 300000);

		assertEquals("1171", FoxAndroidUtil.getFreeDiskSpace("/sdcard"));
	}

	@Test
	public void buildInfoReadsFieldsAndGivesEmptyForUnknownNames() {
		ShadowBuild.setModel("FC-1");
		assertEquals("FC-1", FoxAndroidUtil.getBuildInfo("MODEL"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), FoxAndroidUtil.getBuildVersionInfo("SDK_INT"));

		assertEquals("", FoxAndroidUtil.getBuildInfo("NO_SUCH_FIELD"));
		// An unknown field name yields "" and a log line under FOXAndroidUtil that names the
		// field.
		assertTrue(ShadowLog.getLogsForTag("FOXAndroidUtil").get(0).msg.contains("NO_SUCH_FIELD"));
	}

	@Test
	public void externalFileDirectoryIsTheActivitys() {
		assertEquals(activity.getExternalFilesDir(null).getPath(), FoxAndroidUtil.getExternalFileDirectory());
	}

	@Test
	public void moveTaskToBackStartsHome() {
		FoxAndroidUtil.moveTaskToBack();

		// Robolectric keeps a started intent instead of launching it, so getNextStartedActivity
		// returns what the helper sent.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void uuidIsNewEachCall() {
		String uuid = FoxAndroidUtil.getUUID();

		// Parsing and re-printing gives back the same string only for the canonical lowercase
		// hyphenated form.
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertNotEquals(uuid, FoxAndroidUtil.getUUID());
	}

	/**
	 * Puts the MAC address on the Wi-Fi connection info and the IMEI on the telephony service.
	 * Passing null leaves both ids unset, for the fallback case.
	 */
	private void setIds(String mac, String imei) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	@Test
	public void deviceIdIsMd5OfMacAndImei() {
		setIds("02:00:00:aa:bb:cc", "356938035643809");

		// Fixed MAC and IMEI inputs must give one fixed 32-digit hex digest.
		assertEquals("ce13006ccc946b528665582e7612c5d1", FoxAndroidUtil.getDeviceId());
	}

	@Test
	public void deviceIdWithoutIdsHashesANewUuid() {
		setIds(null, null);
		String deviceId = FoxAndroidUtil.getDeviceId();

		// With no MAC or IMEI the result is still 32 lowercase hex digits. It hashes a new UUID on
		// each call, so two calls differ.
		assertTrue(deviceId.matches("[0-9a-f]{32}"));
		assertNotEquals(deviceId, FoxAndroidUtil.getDeviceId());
	}
}
