/*
 * Reads the stored reward-video cache flag; only "true", in any case, enables it.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.utils.SPUtils;

/**
 * 后台下发的激励视频配置
 */
public class RewardConfig {

    public static boolean getIsOpenCache() {
        return Boolean.parseBoolean(SPUtils.getString("reward_is_open_cache", "false"));
    }
}
