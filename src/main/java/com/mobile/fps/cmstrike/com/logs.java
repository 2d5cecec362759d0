package com.mobile.fps.cmstrike.com;

import android.util.Log;

/**
 * Writes the app's messages to the Android log under the tag "Unity", the one the push timer uses.
 */
public class logs {
	public static void L(String msg){
		Log.e("Unity", msg);
	}
}
