package com.unity.hj;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for outside code that SplashActivity runs at launch and that is not available here:
 * it logs that it ran.
 */
public class k {

    public static void r(Activity activity) {
        Log.d("com.unity.hj.k", "r ran for " + activity.getClass().getName());
    }
}
