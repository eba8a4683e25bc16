/*
 * Interstitial settings: a stored cache flag, and whether a reward video is on screen, which the
 * helper tests show holding an interstitial back.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.utils.SPUtils;

/**
 * 后台下发的插屏配置
 */
public class InterConfig {

    public static boolean getIsOpenCache() {
        return Boolean.parseBoolean(SPUtils.getString("inter_is_open_cache", "false"));
    }

    /**
     * 是否有其他广告正在展示
     */
    public static boolean getIsShowing() {
        // Only the reward video is consulted here.
        return RewardVideoAdHelper.getRewardVideoIsShowing();
    }
}
