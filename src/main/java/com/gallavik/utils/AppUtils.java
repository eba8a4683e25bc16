/*
 * Names the game's activity class and reads the promo channel id from Config.
 */
package com.gallavik.utils;

import com.gallavik.Config;

public class AppUtils {

    /**
     * 游戏 Activity 的类名
     */
    public static String getUnityActivityName() {
        return "com.unity3d.player.UnityPlayerActivity";
    }

    public static String getPromoChannel() {
        return Config.getId("AS_PROMO_CHANNEL");
    }
}
