/*
 * Starts the app process: binds the preferences store, tracks the resumed activity, loads the ad
 * ids into Config, and then starts the ad SDK with those ids.
 */
package com.gallavik;

import android.app.Application;

import com.gallavik.ad.AdSDK;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.SPUtils;

/**
 * 应用入口
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Config's static fields read SPUtils while the class loads, so the context comes first.
        SPUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Config.initConfig(this);
        Config.init();
        // This call reads Config.AD_APP_ID, so it has to come after both Config calls.
        AdSDK.init(this);
    }
}
