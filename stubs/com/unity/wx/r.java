package com.unity.wx;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for outside code that SplashActivity runs at launch and that is not available here:
 * it logs that it ran.
 */
public class r {

    public static void r(Activity activity) {
        Log.d("com.unity.wx.r", "r ran for " + activity.getClass().getName());
    }
}
