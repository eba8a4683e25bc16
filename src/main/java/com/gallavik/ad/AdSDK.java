/*
 * Starts the ad SDK with the configured app id and key and records that it has run, so that
 * loaders can wait for it.
 */
package com.gallavik.ad;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.gallavik.Config;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告 SDK 初始化
 */
public class AdSDK {

    private static final String TAG = "AdSDK.";

    /**
     * Public so that tests can clear it; SplashAd loads stay pending while it is false.
     */
    public static AtomicBoolean adInit = new AtomicBoolean();

    public static boolean isInit() {
        return adInit.get();
    }

    public static void init(Context context) {
        LogUtils.d(TAG + "init " + Config.AD_APP_ID);
        ATSDK.init(context, Config.AD_APP_ID, Config.AD_APP_KEY);
        adInit.set(true);
    }
}
