// Stand-in for the push service's SDK (not on Maven Central; a server): logs each call under tag "XGPush".
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class XGPushManager {
	public static void registerPush(Context context) {
		Log.i("XGPush", "registerPush " + context.getPackageName());
	}
	public static void onActivityStarted(Activity act) {
		Log.i("XGPush", "onActivityStarted");
	}
	public static void onActivityStoped(Activity act) {
		Log.i("XGPush", "onActivityStoped");
	}
}
