package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the AnyThink ad SDK's entry point, which is not available here: init only marks
 * the SDK initialised, so that the stand-in ads can load.
 */
public class ATSDK {

    static boolean isInit;

    /**
     * The context, app id and key go unused here, unlike in the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        isInit = true;
    }
}
