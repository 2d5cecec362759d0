// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): each lifecycle call
// is logged under tag "LTUnionSDK"; the game id is the app's LT_GAMEID meta-data.
package com.bh.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bh.sdk.Interface.LTUnionSDK;

public class UnionSDKInterface {
	private static final UnionSDKInterface instance = new UnionSDKInterface();
	public static UnionSDKInterface getInstance() { return instance; }

	public String getGameID() {
		Activity act = LTUnionSDK.getInstance().activity;
		try {
			return String.valueOf(act.getPackageManager()
					.getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData.get("LT_GAMEID"));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	public void onResume() { log("onResume"); }
	public void onPause() { log("onPause"); }
	public void onStop() { log("onStop"); }
	public void onRestart() { log("onRestart"); }
	public void onDestroy() { log("onDestroy"); }
	public void onNewIntent(Intent intent) { log("onNewIntent"); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult " + requestCode); }
	public void onBackPressed() { log("onBackPressed"); }
	private static void log(String msg) { Log.i("LTUnionSDK", msg); }
}
