// Stand-in for Unity's engine (not rebuilt): a plain Activity that hosts no player.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
