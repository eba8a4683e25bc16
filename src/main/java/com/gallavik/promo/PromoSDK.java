/*
 * Logs each reward-video play start together with the stored promo channel id.
 */
package com.gallavik.promo;

import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

/**
 * 推广渠道上报。No promo SDK is here, so the report is written to the log.
 */
public class PromoSDK {

    private static final String TAG = "PromoSDK.";

    public static void onWatchAppAd() {
        LogUtils.d(TAG + "onWatchAppAd," + AppUtils.getPromoChannel());
    }
}
