// Stand-in for Unity's engine (not rebuilt): a message to the game is written to the Android log
// under tag "UnityPlayer" as object.method(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("UnityPlayer", object + "." + method + "(" + message + ")");
	}
}
