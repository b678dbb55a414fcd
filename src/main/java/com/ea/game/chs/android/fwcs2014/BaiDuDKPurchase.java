/*
 * Connects the game to the DkPlatform payment and account SDK and reports results back to native
 * code. initApp must run first: it configures the SDK and installs a logout listener. Login,
 * logout, account management and recharge are posted to the UI thread before the SDK is called.
 * The SDK's results are posted back to the GL thread before the native loginCallBack, payCallBack
 * or logoutCallBack is invoked.
 */
package com.ea.game.chs.android.fwcs2014;

import android.content.Context;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class BaiDuDKPurchase {

	/**
	 * App credentials copied into the SDK settings by initApp; they are only read at init.
	 */
	private static String appId = "YOUR_DUOKU_APP_ID";
	private static String appKey = "YOUR_DUOKU_APP_KEY";
	
	public static void initApp(Context context){
        DkPlatformSettings appInfo = new DkPlatformSettings();
        appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
        appInfo.setmAppid(appId);
        appInfo.setmAppkey(appKey);
     
        // Settings must be fully populated before init, as the SDK receives them only here.
        DkPlatform.getInstance().init(context, appInfo);       
       
        DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);       
        // Logout can originate inside the SDK UI, so this listener writes a "logout" flag into
        // shared local storage before notifying native code with code 2.
        DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
            @Override
           public void onUserLogout() {
                FoxClient.instance().runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                   	Cocos2dxLocalStorage.setItem("logout","1");
                   	logoutCallBack(2);
                   }
               });
           }
        });
       

        Log.d("BaiDuSDK", "init ok ");
    }

	public static void dkReleaseResource(FoxClient act){
		DkPlatform.getInstance().dkReleaseResource(act);
       Log.d("BaiDuSDK", "release ok ");
    
    }
    /**
     * SDK login UI must run on the UI thread, so the work is posted there and this returns
     * immediately.
     */
    public static void accountLogin()
    {
    	FoxClient.instance().runOnUiThread(new Runnable(){ 
    	public void run(){ 
    		accountLoginInternal();    		
    		}});
    }
    
    private static void accountLoginInternal(){
  	  // The result arrives later through the listener; native code learns of it only via
  	  // loginCallBack.
  	  DkPlatform.getInstance().dkLogin(FoxClient.instance(), new DkProCallbackListener.OnLoginProcessListener(){
      @Override
      public void onLoginProcess(final int resultCode)
      {
    	  FoxClient.instance().runOnGLThread(new Runnable() {
              @Override
              public void run() {
            	      	 
              	Log.d("BaiDuSDK", "mLoginCallback, data is " + resultCode);
                  // Maps the SDK code to a native code: 1021 fetches the session id and uid and
                  // sends them with 1, 1106 sends "none"/"none" with 0, and any other value sends
                  // "none"/"none" with -1.
                  switch (resultCode)
                  {
                       case 1021 :
                      	DkBaseUserInfo baseInfo;
                      	baseInfo = DkPlatform.getInstance().dkGetMyBaseInfo(FoxClient.instance());
                      	Log.d("BaiDuSDK", "baseInfo.getSessionId(), data is " + baseInfo.getSessionId());
                      	Log.d("BaiDuSDK", "baseInfo.getUid(), data is " + baseInfo.getUid());
                      	loginCallBack(baseInfo.getSessionId().toString(), baseInfo.getUid().toString(), 1);
                         	break;
                       case 1106 :
                      	loginCallBack("none", "none", 0);
                         	break;
                       default :
                          	loginCallBack("none", "none", -1);
                          	break;
                  }
              	}});
      }
  	});
    }
    
    public static void accountLogout()
    {
    	FoxClient.instance().runOnUiThread(new Runnable(){ 
    		public void run(){ 
    	  DkPlatform.getInstance().dkLogout(FoxClient.instance());  
    	  }});
    }
    
    public static void accountManager()
    {
    	FoxClient.instance().runOnUiThread(new Runnable(){ 
    		public void run(){ 
    	  DkPlatform.getInstance().dkAccountManager(FoxClient.instance());
    		   	  }});
    }
    
	/**
	 * Shared by every recharge; it fires when the charge center closes, and the boolean selects
	 * the native code: true sends 0 with the order id, false sends 1.
	 */
	private static DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener()
    {       
        @Override
        public void doOrderCheck(final boolean needcheck,final String orderid)
        {
            FoxClient.instance().runOnGLThread(new Runnable() {
               @Override
               public void run() {
            	 if(needcheck)  {
            		 Log.d("BaiDuSDK", "orderid0 == " + orderid);
            		 	payCallBack(0, orderid);
            	 }
            	 else
            	 {
            		Log.d("BaiDuSDK", "orderid == " + orderid); 
            		payCallBack(1, orderid);
            	 }
               }
             });
        }
    };
    /**
     * Parses amount on the calling thread, so a non-numeric amount throws NumberFormatException
     * before anything is posted. The extra parameter joins product and account with a dash, e.g.
     * "gold100" and "42" give "gold100-42".
     */
    public static void recharge(String amount, final String productId, final String accountId, final String cooOrderSerial)
    {
    	Log.d("BaiDuSDK", "cooOrderSerial:" + cooOrderSerial);
    	final int amountInt = Integer.valueOf(amount);
    	FoxClient.instance().runOnUiThread(new Runnable(){ 
    		public void run(){ 
    			  DkPlatform.getInstance().dkUniPayForCoin(FoxClient.instance(),
                          10, //购买单位数量                         
    					  "金币",  //购买单位名称 
                          cooOrderSerial,//用户的游戏orderid
                          amountInt,//购买的货币数 
                          productId + "-" + accountId,//额外参数                       
                          mOnExitChargeCenterListener);

    	  }});
    }

    
    /**
     * Implemented in native code and called only on the GL thread here.
     */
    private static native void loginCallBack(String sessionId, String uid, int code);
	private static native void payCallBack(int code, String cooOrderSerial);
	private static native void logoutCallBack(int code);
}
