/*
 * Reads ad timings and the must-show flag from SPUtils, falling back to fixed defaults when a key
 * was never stored.
 */
package com.gallavik.backstage.jsondata;

import com.gallavik.utils.SPUtils;

/**
 * 后台下发的广告配置
 */
public class AdConfig {

    /**
     * 加载超过该时长(ms)未回调视为丢失
     */
    public static long loadingTime() {
        return SPUtils.getLong("loading_time", 30 * 1000L);
    }

    public static boolean getIsMustShow() {
        // Any stored value other than "true", ignoring case, reads as false.
        return Boolean.parseBoolean(SPUtils.getString("is_must_show", "false"));
    }

    /**
     * 关闭后再次预加载的间隔(ms)
     */
    public static long getLoadAgainCD() {
        return SPUtils.getLong("load_again_cd", 3 * 1000L);
    }
}
