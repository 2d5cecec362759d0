// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): its four callbacks.
package com.bh.sdk;

public interface UnionSDKListener {
	void LTUnionSDKLoginCallBack(int ret, String msg, LTEntity entity);
	void LTUnionSDKPayCallBack(int ret, String msg);
	void LTUnionSDKLogoutCallBack(int ret, String msg);
	void LTUnionSDKExitgameCallBack(int ret, String msg);
}
