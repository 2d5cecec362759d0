/*
 * Wraps the push library in a lazily created single instance: onCreate enables debug and registers
 * the device, while onResume and onPause report the activity's start and stop.
 */
package com.mobile.fps.cmstrike.com;

import android.app.Activity;
import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class xg {
	private static xg intance;
	public static xg  getIntance(){
		if(intance==null){
			intance=new xg();
		}
		return intance;
	}
	public void onCreate(Context context){
		// 信鸽调试debug
		XGPushConfig.enableDebug(context, true);
		XGPushManager.registerPush(context);
	}
	public void onResume(Activity act){
		XGPushManager.onActivityStarted(act);//把主Activity或接收消息的Activity作为参数传入
	}
	public void onPause(Activity act){
		XGPushManager.onActivityStoped(act);//把主Activity或接收消息的Activity作为参数传入
	}
}
