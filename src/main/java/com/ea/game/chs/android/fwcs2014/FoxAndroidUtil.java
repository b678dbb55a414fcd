/*
 * Static helpers that the native layer calls for device and environment facts, each returning a
 * string. Lookups that can fail (system properties, reflected Build fields, external storage) fall
 * back to "" rather than null. getDeviceId builds a raw id from the Wi-Fi MAC and the IMEI, or
 * from a random UUID when both are missing, and hashes it with MD5 into lowercase hex via
 * byte2hex.
 */
package com.ea.game.chs.android.fwcs2014;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class FoxAndroidUtil {
  public static class SystemPropertyNames {

    static final String http_proxy_host = "http.proxyHost";
    static final String http_proxy_port = "http.proxyPort";
  }

  /**
   * Null and empty both come back as "", so callers test only for the empty string.
   */
  public static String getSettingHttpProxyHost() {
    String host = System.getProperty(SystemPropertyNames.http_proxy_host);
    if (host == null || host.isEmpty()) {
      host = "";
    }

    return host;
  }

  public static String getSettingHttpProxyPort() {
    String port = System.getProperty(SystemPropertyNames.http_proxy_port);
    if (port == null || port.isEmpty()) {
      port = "";
    }

    return port;
  }

  public static String getFreeDiskSpace(String path) {
    File rootDir = new File(path);
    StatFs stat = new StatFs(rootDir.getPath());
    // The cast comes before the multiply so a large volume doesn't overflow int arithmetic.
    long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
    // Integer division truncates to whole MiB: 4096-byte blocks × 300000 available = 1228800000
    // bytes, giving "1171".
    long megaAvailable = bytesAvailable / 1048576;

    return Long.toString(megaAvailable);
  }

  /**
   * Reads a public static field by name via reflection, e.g. "MODEL" on Build; an unknown name or
   * any other exception is logged and gives "".
   */
  private static String getStaticFieldValue(Class<?> cls, String fieldName) {
    String value = "";
    try {
      Object obj = cls.getField(fieldName).get(null);
      value = String.valueOf(obj);
    } catch (Exception e) {
      Log.e("FOXAndroidUtil", e.toString());
    }
    return value;
  }

  public static String getBuildInfo(String infoName) {
    return getStaticFieldValue(Build.class, infoName);
  }

  public static String getBuildVersionInfo(String infoName) {
    return getStaticFieldValue(Build.VERSION.class, infoName);
  }

  public static void showAppRaterDialog(boolean force) {
    Intent intent = new Intent(FoxClient.MSG_SHOW_APPRATER_DIALOG);
    intent.putExtra("force", force);
    // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
    // process.
    LocalBroadcastManager.getInstance(FoxClient.getContext()).sendBroadcast(intent);
  }

  public static String getExternalFileDirectory() {
    // Null is returned when external storage isn't available; that case maps to "".
    File file = FoxClient.getContext().getExternalFilesDir(null);
    String ret = "";
    if (file != null) {
      ret = file.getPath();
    }
    return ret;
  }

  /**
   * Launches the home screen rather than finishing anything, so the app just goes to the
   * background.
   */
  public static void moveTaskToBack() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    FoxClient.getContext().startActivity(intent);
  }
  
  public static String getUUID(){
	  return UUID.randomUUID().toString();
  }
  
  
  public static String getDeviceId() {
		String deviceId = null;
		// Wifi Mac
        WifiManager wifi = (WifiManager) FoxClient.getContext().getSystemService(Context.WIFI_SERVICE);   
        WifiInfo info = wifi.getConnectionInfo();  
        String wifiMac = info.getMacAddress(); 
        if (wifiMac!=null && wifiMac.length()>0){
        	deviceId = wifiMac;
        }
		
		TelephonyManager tm = (TelephonyManager) FoxClient.getContext().getSystemService(Context.TELEPHONY_SERVICE);   
        String imei = tm.getDeviceId();
        if (imei!=null && imei.length()>0){
        	// The MAC comes first and the IMEI is appended, so a device with both hashes
        	// "mac+imei".
        	deviceId = deviceId == null ? imei : deviceId + imei;
        }              
		
        if (deviceId==null){ 
			// A random UUID is used only when both sources are absent, so in that case each call
			// yields a different id.
			deviceId = getUUID();
		}
		
		String md5Str = "";
		MessageDigest alg;
		try {
			alg = MessageDigest.getInstance("MD5");
			alg.update(deviceId.getBytes());  
		    byte[] digest = alg.digest();  
		    md5Str = byte2hex(digest);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}  

		// The result is 32 hex characters, or "" if MD5 isn't available.
		return md5Str;
	}

  
    private static String byte2hex(byte[] b){  
        String hs="";  
        for (int n = 0; n < b.length; n++) {  
          // Masking with 0xFF treats the byte as unsigned, and a single digit is zero-padded: -1
          // gives "ff", 10 gives "0a".
          String stmp = Integer.toHexString(b[n] & 0xFF);  
          if (stmp.length() == 1){
        	  hs = hs + "0" + stmp;  
        	  }
          else{
        	  hs = hs + stmp;
          }    
        }  
        return hs;  
      }  

}
