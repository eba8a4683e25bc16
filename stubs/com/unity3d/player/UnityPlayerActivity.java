package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity game's activity, which is not rebuilt here: a plain Activity, so that
 * the ad helpers' game-activity checks have an activity to find.
 */
public class UnityPlayerActivity extends Activity {
}
