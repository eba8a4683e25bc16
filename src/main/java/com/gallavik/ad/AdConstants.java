/*
 * Fixed interstitial timings in seconds; the helper tests hold a show back at 29 s and at 59 s.
 */
package com.gallavik.ad;

public class AdConstants {

    /**
     * 启动后多少秒内不展示插屏
     */
    public static int getItlShowAfterLaunchInterval() {
        return 30;
    }

    /**
     * 未下发 HITL_CD 时半屏插屏的展示间隔(秒)
     */
    public static int getLocalNtvInterval() {
        return 60;
    }
}
