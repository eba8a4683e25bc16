/*
 * Writes custom game events to the debug log as "XlabHelper.onEventCustom,<id>", adding
 * ",key=value" when a parameter is given, and defines the callback the game passes in for rewards.
 */
package com.gallavik;

import com.gallavik.utils.LogUtils;

/**
 * 打点与游戏回调。No analytics service is here, so each custom event is written to the log.
 */
public class XlabHelper {

    private static final String TAG = "XlabHelper.";

    /**
     * 游戏传入的激励回调
     */
    public interface Action {
        /**
         * The helper tests receive true when the reward was earned and false when the ad closed or
         * failed without one.
         */
        void onReward(boolean isReward);
    }

    public static void onEventCustom(String eventId) {
        LogUtils.d(TAG + "onEventCustom," + eventId);
    }

    public static void onEventCustom(String eventId, String paraKey, String paraValue) {
        LogUtils.d(TAG + "onEventCustom," + eventId + "," + paraKey + "=" + paraValue);
    }
}
