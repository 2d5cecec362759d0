// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): it shows no view and
// calls no server. It signs nobody in and answers unpaid unless a test's own call sets account or paid.
package com.bh.sdk.Interface;

import android.app.Activity;
import android.util.Log;

import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKListener;

public class LTUnionSDK {
	private static final LTUnionSDK instance = new LTUnionSDK();
	public static LTUnionSDK getInstance() { return instance; }

	public Activity activity;
	public UnionSDKListener listener;
	public LTEntity account;
	public boolean paid;

	public void LTUnionSDKInit(Activity act) { activity = act; }
	public void LTUnionSDKListener(UnionSDKListener l) { listener = l; }
	public void LTUnionSDKShowLoginView() {
		if (account != null) {
			listener.LTUnionSDKLoginCallBack(4, "login", account);
		} else {
			listener.LTUnionSDKLoginCallBack(5, "no account", null);
		}
	}
	public void LTUnionSDKRoleInfo(RoleInfo role) { log("roleInfo " + role); }
	public void LTUnionSDKPay(LTProduct product) {
		log("pay " + product);
		if (paid) {
			listener.LTUnionSDKPayCallBack(11, "paid");
		} else {
			listener.LTUnionSDKPayCallBack(12, "unpaid");
		}
	}
	public void LTUnionSDKShowUserCenter() { log("user centre shown"); }
	public void LTUnionSDKShowWindowManager(boolean show) { log(show ? "window shown" : "window hidden"); }
	public void LTUnionSDKLogout() {
		account = null;
		listener.LTUnionSDKLogoutCallBack(9, "logout");
	}
	public boolean LTUnionSDKIsLTExitGame() { return false; }
	public void LTUnionSDKShowExitgame() { listener.LTUnionSDKExitgameCallBack(14, "exit"); }
	private static void log(String msg) { Log.i("LTUnionSDK", msg); }
}
