/*
 * Shared ad helpers: channel checks against Config.OUT_CHANNEL, tolerant JSON reads, round-robin
 * placement choice, a show gate, a persisted call-to-call timer and a check that the game activity
 * is in front. The state kept here is an in-memory rotation index per kind and timer stamps in
 * SPUtils.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.Config;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {

    private static final String TAG = "AdUtils.";

    /**
     * 每种广告位列表上次取到的下标
     */
    private static final Map<String, Integer> moreIdIndex = new HashMap<>();

    /**
     * Returns true when either stored channel id equals any entry; a null stored id never matches,
     * because equals is called on the entry.
     */
    public static boolean isOutChannel() {
        String promoChannel = Config.getId("AS_PROMO_CHANNEL");
        String adChannel = Config.getId("AS_AD_CHANNEL");
        for (String channel : Config.OUT_CHANNEL) {
            if (channel.equals(promoChannel) || channel.equals(adChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any parse failure returns def; optString also returns def when the key is absent.
     */
    public static String getJsonValue(String json, String key, String def) {
        try {
            return new JSONObject(json).optString(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getParaValue(String lParam, String key) {
        return getJsonValue(lParam, key, null);
    }

    /**
     * 轮流取广告位列表中的 id，每次前进 step 位
     */
    public static String getMoreId(String kind, int step) {
        String[] ids = kind.equals("reward") ? Config.AD_ID_REWARD_ARR : Config.AD_ID_HALFINTER_ARR;
        Integer last = moreIdIndex.get(kind);
        int index = last == null ? 0 : (last + step) % ids.length;
        moreIdIndex.put(kind, index);
        return ids[index];
    }

    /**
     * @return "true"，或不能展示的原因
     */
    public static String canShowAd2(String tag, String adName) {
        // Only the half-interstitial is gated here, and only on its id being unset; every other
        // name passes.
        if (adName.equals("HalfInterstitialAd") && Config.idIsNull("AS_AD_ID_HALFSCREEN_VIDEO")) {
            LogUtils.d(tag + adName + " id is null");
            return "idIsNull";
        }
        return "true";
    }

    /**
     * @return 距上次以 key 调用的毫秒数
     */
    public static String timeInterval(String key) {
        long now = System.currentTimeMillis();
        // The first call for a key finds no stamp and falls back to now, so it returns "0". Each
        // call then overwrites the stamp, so calls at 1000 ms and 4500 ms give "3500". The TAG
        // prefix keeps these keys apart from other preferences.
        long interval = now - SPUtils.getLong(TAG + key, now);
        SPUtils.put(TAG + key, now);
        return String.valueOf(interval);
    }

    public static boolean isGameActivity() {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        // The class name must match exactly, so a subclass of the game activity does not count;
        // the result is false while no activity is resumed.
        return currentActivity != null && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName());
    }
}
