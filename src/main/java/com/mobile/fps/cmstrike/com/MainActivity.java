/*
 * Hosts the Unity player and bridges it to a union login and payment SDK, a push service and
 * device status. Lifecycle callbacks are forwarded to UnionSDKInterface and the xg push wrapper,
 * while onStop and onResume tell Unity when the app leaves and returns to the foreground. Public
 * Platform methods turn requests into SDK calls, and the listener installed in PlatformInit maps
 * SDK result codes to small JSON messages sent to the Unity object "Platform". Battery and
 * connectivity broadcasts reach two inner receivers registered in onCreate and unregistered in
 * onDestroy, and the static act set in onCreate is how several methods reach the activity.
 */
package com.mobile.fps.cmstrike.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.util.Log;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.tools.libproject.data.JJJson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity{
	/**
	 * When true, onCreate loads a plain layout and the send helpers skip UnitySendMessage, so the
	 * activity can run without messaging Unity.
	 */
	boolean isTestActivity=false;// 测试环境
	/**
	 * Static reference set in onCreate; isOnWIFI and the Runnables below go through it, so it is
	 * null until onCreate has run.
	 */
	static Activity act;// 自身
	IntentFilter batteryintentFilter ;// 电池过滤器
	BatteryReceiver batteryReceiver ;// 电池监控
	IntentFilter webChangeinterFilter;// 网络过滤
	WebChangeReceiver webChangeReceiver;// 网络检测
	/**
	 * Set by onStop and cleared by onResume, so the foreground message goes to Unity only after a
	 * stop, not after a pause alone.
	 */
	static boolean isAppBack = false;
	/**
	 * Last battery percentage sent to Unity, kept as a string; it starts at "100" until the first
	 * battery broadcast changes it.
	 */
	private String lastBattery="100";
	

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        if(isTestActivity){// 测试
        	setContentView (R.layout.activity_main);
        }
        act=this;// 保存自身引用
        PlatformInit();// 渠道初始化函数
        // 20s后注册信鸽推送服务
		Timer timer = new Timer();
		// The push registration runs once on the Timer's own thread after 20000 ms, that is 20 s;
		// cancel inside run ends that thread after the single run.
		timer.schedule(new TimerTask(){
			public void run(){ 
				Log.e("Unity","XG");
				xg.getIntance().onCreate(getApplicationContext());
				timer.cancel();// 只执行一次,结束计时器线程
				} 
			}, 20000);
		
		// 电池检测
        batteryintentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        // Both receivers registered here are unregistered in onDestroy, so the two calls must stay
        // paired with the fields that hold the receivers.
        registerReceiver(batteryReceiver, batteryintentFilter);
        // 网络检测
        webChangeinterFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        webChangeReceiver = new WebChangeReceiver();
        // This is the connectivity change action; WebChangeReceiver maps each change to "0", "1"
        // or "2" for Unity.
        registerReceiver(webChangeReceiver, webChangeinterFilter);
    }
	@Override
	protected void onResume() {
		super.onResume();
		UnionSDKInterface.getInstance().onResume();
		xg.getIntance().onResume(act);
		// Only a return after onStop counts as coming back; the flag is cleared first so a later
		// resume that follows only a pause sends nothing.
		if (isAppBack) {
			isAppBack=false;
			L("回复前台");
			sendToUnityOnResume();
        }
	}
	@Override
	public void onNewIntent(Intent intent) {
		UnionSDKInterface.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}
	@Override
	protected void onPause() {
		super.onPause();
		xg.getIntance().onPause(act);
		UnionSDKInterface.getInstance().onPause();
	}
	@Override
	protected void onDestroy() {
		// Unregisters the two receivers registered in onCreate before the SDK is torn down and
		// before super.onDestroy.
		unregisterReceiver(batteryReceiver);
		unregisterReceiver(webChangeReceiver);
		UnionSDKInterface.getInstance().onDestroy();
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UnionSDKInterface.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Marks the app as backgrounded so the next onResume reports the return; Unity gets
		// appHomeCallback "1" now and "0" then.
		isAppBack=true;
		L("切换后台");
		sendToUnitybackground();
		UnionSDKInterface.getInstance().onStop();
	}
	@Override
	protected void onRestart() {
		UnionSDKInterface.getInstance().onRestart();
		super.onRestart();
	}
	@Override
	public void onBackPressed() {
        UnionSDKInterface.getInstance().onBackPressed();
        super.onBackPressed();
    }
   
    public void L(String msg){
    	logs.L(msg);
    }
	// ---------------------电池,网络检测-------------------------/
    public void getConncetInfo(){
    	// Reads Wi-Fi and mobile states and sends Unity "1" for mobile only, "2" for Wi-Fi only
    	// and "0" for neither; when both are connected, no branch matches and nothing is sent.
    	State wifi = null;
        State mobile = null;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
        try {
        	 // If this throws, wifi and mobile both stay null, and the null checks below then skip
        	 // every branch, so no message is sent.
        	 wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        	   // A device without a mobile radio, such as a Wi-Fi-only tablet, has no mobile network info.
        	   NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        	   // Treating missing mobile info as DISCONNECTED lets such a device still reach the
        	   // "2" or "0" branch instead of sending nothing.
        	   mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();
		} catch (Exception e) {
			L("ConncetInfo"+e.toString());
		}
        
     // 手机网络连接成功
        if (wifi != null
	    		  && mobile != null
	    		  && State.CONNECTED != wifi
	    		  && State.CONNECTED == mobile) {
	    	    L("手机网络连接成功！");
	    	    sendUnityConnect("1");
    } 
        // 无线网络连接成功
        else if (wifi != null
	    			  && mobile != null
	    			  && State.CONNECTED == wifi
	    			  && State.CONNECTED != mobile) {
	    		  L("无线网络连接成功！");
	    		  sendUnityConnect("2");
    } 
        // 手机没有任何的网络、
        else if (wifi != null 
	    				  && mobile != null
	    				  && State.CONNECTED != wifi
	    				  && State.CONNECTED != mobile) {
	    		  L("手机没有任何网络...");
	    		  sendUnityConnect("0");
    }

    }
    
    /**
     * Sends the cached value without reading the battery, so it reflects the last change
     * BatteryReceiver saw, or "100" before any.
     */
    public void getBattery(){
    	sendUnityBattery(lastBattery);
    }
    
    /**
     * Unity receives val on the Platform object's PlatformWifior4G method: "0" no network, "1"
     * mobile, "2" Wi-Fi.
     */
    public void sendUnityConnect(String val) {
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformWifior4G", val);
		}
	}
	public void sendUnityBattery(String val) {
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformPower", val);
		}
	}
	
	// ---------------------SDK-------------------------/
	   // SDK登录回调成功
	public void sendUnityPlatformLoginSuccessCallback(String uid,String channelid,String token) {
		// Builds uid, channelid, token and gameid, with gameid taken from the SDK; an exception
		// from put is ignored and the JSON built so far is still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("uid",uid);
			json.put("channelid", channelid);
			json.put("token", token);
			json.put("gameid", UnionSDKInterface.getInstance().getGameID());
		} catch (Exception e) {
		}

		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformLoginSuccessCallback", json.toString());
		}
	}
	   // SDK登录失败
	public void sendUnityPlatformLoginFailCallback(int result,String value) {
		// result carries the mapped login code from LTUnionSDKLoginCallBack, 2 failed, 3 cancelled
		// or 4 timed out, and value the SDK message.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result);
			json.put("value", value);
		} catch (Exception e) {
		}
		
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformLoginFailCallback", json.toString());
		}
	}
	   // SDK支付回调
	public void sendUnityPlatformPayCallback(int result,String msg) {
		// result is 1 paid, 2 failed or 3 cancelled, as mapped in LTUnionSDKPayCallBack.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result);
			json.put("value", msg);
		} catch (Exception e) {
		}
		
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformPayCallback", json.toString());
		}
	}
	
	   // SDK退出游戏回调
	public void sendUnityPlatformExitGameCallback(int result,String msg) {
		// result is 1 on success and 2 on failure, as mapped in LTUnionSDKExitgameCallBack.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result);
			json.put("value", msg);
		} catch (Exception e) {
		}
		
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformExitGameCallback", json.toString());
		}
	}
	   // SDK登出回调
	public void sendUnityPlatformLogoutCallback(int result,String msg) {
		// result is 1 on success and 2 on failure, as mapped in LTUnionSDKLogoutCallBack.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result);
			json.put("value", msg);
		} catch (Exception e) {
		}
		
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformLogoutCallback", json.toString());
		}
	}
	  // 获取GameID
	public void sendUnityPlatformGameid(String gameid) {
		if(!isTestActivity){
			UnityPlayer.UnitySendMessage("Platform", "PlatformGetGameid", gameid);
		}
	}
	
	
	///////////是否连接WiFi////////////
	public static boolean isOnWIFI(Context context) 
	{
	// Gets the service through the static act, so onCreate must have run first; the result is true
	// only when an active network exists and its type is Wi-Fi, and false with no active network.
	boolean result = false;
	//检测联网的方法
	ConnectivityManager conn = (ConnectivityManager) act.getSystemService(Activity.CONNECTIVITY_SERVICE);
	if (conn != null) 
	{
	NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
	result =  (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	return result;
	}
	
	/**
	 * Initializes the SDK with the activity, then installs the listener through which login, pay,
	 * logout and exit-game results come back; codes missing from its switches send nothing to
	 * Unity.
	 */
	public void PlatformInit(){
		L("PlatformInit");
		LTUnionSDK.getInstance().LTUnionSDKInit(act);
		
		LTUnionSDK.getInstance().LTUnionSDKListener(new UnionSDKListener() {
			// 登陆回调
			@Override
			public void LTUnionSDKLoginCallBack(int ret, String msg,LTEntity Entity) {
				// Login codes 4 to 7 map to Unity: 4 sends uid, channel id and token, while 5, 6
				// and 7 become failure results 2, 3 and 4; a timeout arriving as 7 reaches Unity
				// as result 4.
				switch (ret) {
				case 4:// 登陆成功
					L("登陆成功 :"+msg+" userID="+Entity.getUid());
					sendUnityPlatformLoginSuccessCallback(Entity.getUid(),Entity.getChannelid(),Entity.getToken());
					break;
				case 5:// 登陆失败
					sendUnityPlatformLoginFailCallback(2,msg);
					L("登陆失败:"+msg);
					break;
				case 6:// 登陆取消
					sendUnityPlatformLoginFailCallback(3,msg);
					L("登陆取消:"+msg);
					break;
				case 7:// 登陆超时
					sendUnityPlatformLoginFailCallback(4,msg);
					L("登陆超时:"+msg);
					break;
				}
			}
			// 支付回调
			@Override
			public void LTUnionSDKPayCallBack(int ret, String msg) {
				// SDK codes 11, 12 and 13 become results 1, 2 and 3; a cancelled payment, 13,
				// reaches Unity as result 3.
				switch (ret) {
				case 11:// 支付成功
					sendUnityPlatformPayCallback(1,msg);
					L("支付成功:"+msg);
					break;
				case 12:// 支付失败
					sendUnityPlatformPayCallback(2,msg);
					L("支付失败:"+msg);
					break;
				case 13:// 支付取消
					sendUnityPlatformPayCallback(3,msg);
					L("支付取消:"+msg);
					break;
				}
			}
			// 回调登出
			@Override
			public void LTUnionSDKLogoutCallBack(int ret, String msg) {
				// Codes 9 and 10 become results 1 and 2.
				switch (ret) {
				case 9:// 登出成功
					L("退出账户成功:"+msg);
					sendUnityPlatformLogoutCallback(1,msg);
					break;
				case 10:// 登出失败
					L("退出账户失败:"+msg);
					sendUnityPlatformLogoutCallback(2,msg);
					break;
				}
			}
			// 退出游戏回调
			@Override
			public void LTUnionSDKExitgameCallBack(int ret, String msg) {
				// Codes 14 and 15 become results 1 and 2.
				switch (ret) {
				case 14:// 退出游戏成功
					L("退出游戏成功:"+msg);
					sendUnityPlatformExitGameCallback(1,msg);
					break;
				case 15:// 退出游戏失败
					L("退出游戏失败:"+msg);
					sendUnityPlatformExitGameCallback(2,msg);
					break;
				}
			}
		});
	}
	
	public void PlatformLogin(){
		L("调用登录");
		// Posted to the UI thread so the SDK's login view is shown from the main thread whichever
		// thread calls this method.
		act.runOnUiThread (new  Runnable() {
	            public void  run() {
	               LTUnionSDK.getInstance().LTUnionSDKShowLoginView();
	            } 
        } );
	}
	
	public void PlatformRoleInfo(final String rolejson){
		act.runOnUiThread (new  Runnable() {
            public void  run() {
            	L("上传用户信息"+rolejson);
            	// Each RoleInfo field is read by key name, so the keys here must match those in
            	// rolejson.
            	JJJson RoleJson = new JJJson(rolejson);
            	RoleInfo roleinfo = new RoleInfo();
            	roleinfo.setPlayerid(RoleJson.JsonString("playerid"));
            	roleinfo.setRolename(RoleJson.JsonString("rolename"));
            	roleinfo.setRolelevel(RoleJson.JsonString("rolelevel"));
            	roleinfo.setViplevel(RoleJson.JsonString("viplevel"));
            	roleinfo.setServerid(RoleJson.JsonString("serverid"));
            	roleinfo.setServername(RoleJson.JsonString("servername"));
            	roleinfo.setLaborunion(RoleJson.JsonString("laborunion"));
            	
            	// 数据上传
            	LTUnionSDK.getInstance().LTUnionSDKRoleInfo(roleinfo);
            } 
		});
		
	}
	public void PlatformPay(final String payjson){
	 act.runOnUiThread(new Runnable() {
         @Override
         public void run() {
        	 L("支付"+payjson);
        	 // Nine product fields, price and counts included, are read as strings by key and
        	 // handed to the SDK, whose outcome returns through LTUnionSDKPayCallBack.
        	 JJJson PayJson = new JJJson(payjson);
        	 LTProduct product = new LTProduct();
        	 product.setProductId(PayJson.JsonString("productId"));
        	 product.setProductName(PayJson.JsonString("productName"));
        	 product.setProductDesc(PayJson.JsonString("productDesc"));
        	 product.setPrice(PayJson.JsonString("price"));
        	 product.setCoinNum(PayJson.JsonString("coinNum"));
        	 product.setBuyNum(PayJson.JsonString("buyNum"));
        	 product.setCurrency(PayJson.JsonString("currency"));
        	 product.setRate(PayJson.JsonString("rate"));
        	 product.setExtension(PayJson.JsonString("extension"));
        	 LTUnionSDK.getInstance().LTUnionSDKPay(product);
         }
	});
}
	
	public void PlatformAccountCenter(){
		L("打开用户中心");
		LTUnionSDK.getInstance().LTUnionSDKShowUserCenter();
	}
	
	public void PlatformShowWindowManager(String isshow){
		// Only the exact string "1" passes true; any other value passes false.
		LTUnionSDK.getInstance().LTUnionSDKShowWindowManager(isshow.equals("1"));
	}
	
	public void PlatformLogout(){
		L("登出");
		LTUnionSDK.getInstance().LTUnionSDKLogout();
	}

	public void PlatformExitGame()
    {
		 act.runOnUiThread(new Runnable() {
             @Override
             public void run() {
             	L("退出游戏");
             	// When the SDK has its own exit flow, its dialog is shown and the outcome returns
             	// through LTUnionSDKExitgameCallBack; otherwise Unity gets PlatformExitCallback
             	// with an empty message right away.
             	if (LTUnionSDK.getInstance().LTUnionSDKIsLTExitGame()) {
             		LTUnionSDK.getInstance().LTUnionSDKShowExitgame();
    			}else{
    				UnityPlayer.UnitySendMessage("Platform", "PlatformExitCallback", "");
    			}
             }
         });
    }
	
	public void PlatformGetGameid(){
		// Replies to Unity through PlatformGetGameid with the SDK's game ID.
		sendUnityPlatformGameid(UnionSDKInterface.getInstance().getGameID());
	}
	/**
	 * 结束自身进程
	 */
	public void PlatformExit(){
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ends the whole process with status 0 from the UI thread.
				System.exit(0);
			}
		});
	}
	
	////////////////////////////////电池,网络广播接收////////////////////////
	class BatteryReceiver extends BroadcastReceiver{  
		 @Override
		 public void onReceive(Context context, Intent intent) {  
			   if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){  
			    // The defaults 0 and 100 apply when the broadcast lacks these extras.
			    int level = intent.getIntExtra("level", 0);  
			    int scale = intent.getIntExtra("scale", 100);  
			    // The percentage is level*100/scale in integer math, so level 45 of scale 50 gives
			    // 90; Unity is messaged only when this differs from lastBattery, so repeated
			    // broadcasts at one level send nothing.
			    if(!lastBattery.equals(String.valueOf(level*100/scale))){
			    	lastBattery=String.valueOf(level*100/scale );
			    	L("获取到电池电量:"+lastBattery);
			    	sendUnityBattery(lastBattery);
			    }
			   }  
			   
		 }  
	 }
	 /**
	  * Same mapping as getConncetInfo, but wifi and mobile are fields, so when reading fails they
	  * keep the previous broadcast's values and that state is sent again.
	  */
	 class WebChangeReceiver extends BroadcastReceiver{  
		 NetworkInfo.State wifi = null;
		 NetworkInfo.State mobile = null;
		 @Override
		 public void onReceive(final Context context, Intent intent) {  
			 ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			 try {
			    wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			    // A device without a mobile radio, such as a Wi-Fi-only tablet, has no mobile network info.
			    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			    mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();
			 } catch (Exception e) {
				 L("ConncetInfo"+e.toString());
			 }
			
			//手机网络连接成功
			if(wifi != null 
			  && mobile != null
			  && State.CONNECTED != wifi
			  && State.CONNECTED == mobile ){
			    L("手机网络连接成功！");
			    sendUnityConnect("1");
			}
			//无线网络连接成功
			else if(wifi != null 
			    && mobile != null
			    && State.CONNECTED == wifi
			    && State.CONNECTED != mobile){
			    L("无线网络连接成功！");
			    sendUnityConnect("2");
			}
			//手机没有任何的网络、
			else if(wifi != null 
			    && mobile != null
			    && State.CONNECTED != wifi
			    && State.CONNECTED != mobile){
			    L("手机没有任何网络...");
			    sendUnityConnect("0");
			} 
		 }
	  }
	 
	 /**
	  * appHomeCallback gets "1" when the app goes to the background and "0" when it returns.
	  */
	 public  void sendToUnitybackground(){
		 SendToUnity("Platform","appHomeCallback","1");
	 }
	 public void sendToUnityOnResume() {
		 SendToUnity("Platform","appHomeCallback","0");
	   }
		 /**
		  * Shared send helper used by the home callbacks; it sends nothing while isTestActivity is
		  * true.
		  */
		 public void SendToUnity(String objectName,String funcname,String msg){
			 if(!isTestActivity){
					UnityPlayer.UnitySendMessage(objectName, funcname, msg);
				}
		 }
}
