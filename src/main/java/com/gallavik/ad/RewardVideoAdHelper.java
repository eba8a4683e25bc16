/*
 * Keeps a single rewarded video ad in static state and drives it through load, show and reward
 * callback. showAd shows a loaded ad, or else calls loadAd with needShow so that the load listener
 * comes back to showAd. loadAd does nothing when caching is off and no show is wanted, when an ad
 * is already loaded, when there is no current activity, or while another load is in flight. Its
 * flags are shared with RewardShowListener, and every reward result goes through callReward.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.RewardConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoAdHelper {
    private static final String TAG = "RewardVideoAdHelper.";

    /**
     * The only ad instance; each load that gets past the guards destroys the previous one and
     * creates a new one.
     */
    private static RewardVideoAd mAd;
    /**
     * Claimed by getAndSet in loadAd and released by each load listener outcome or by the
     * stale-load check.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Start time of the current load, compared against AdConfig.loadingTime() to detect a load
     * whose callback never came.
     */
    private static long mAdLoadingTime;
    final static AtomicBoolean mAdShowing = new AtomicBoolean();
    final static AtomicBoolean isLoaded = new AtomicBoolean();  //广告是否预加载到自模块
    static boolean isFirstBack; //为 true 时才执行回调
    static boolean isFirstError = true;
    private static int nowIntervalNum = 1;
    /**
     * Cleared by startTimeOut and set by every RewardShowListener event; the delayed timeout
     * reports failure only while it is still false.
     */
    static boolean adIsCallBack = false;
    static boolean rewardVideoIsShowing = false; //广告是否正在播放

    public RewardVideoAdHelper() {
    }

    public static void loadAd() {
        // Plain preload with no show, no action and empty json; it returns early unless
        // RewardConfig enables caching.
        loadAd(false, false, "", null);
    }

    public static void loadAd(final boolean needShow, boolean needBack, final String json, final XlabHelper.Action action) {
        XlabHelper.onEventCustom("AD_REWARD_03_LOAD_EXE");
        //默认不预加载
        if (!RewardConfig.getIsOpenCache()&&!needShow){
            LogUtils.d(TAG + "load.is open no cache");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "open no cache");
            return;
        }
        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");

            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        // getAndSet tests and claims the flag in one step, so two callers cannot both start a
        // load.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");

            // A load older than the configured time is treated as lost: the flag is freed for the
            // next call, but this call still returns. If loadingTime() returned 30000 and the load
            // began 31000 ms earlier, the flag is cleared.
            if (System.currentTimeMillis() - mAdLoadingTime >= AdConfig.loadingTime()) {
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_REWARD_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "loading");
            }

            return;
        }

        // Recorded only after the flag is claimed, so the stale check measures the load that
        // actually started.
        mAdLoadingTime = System.currentTimeMillis();

        // The previous instance is released before it is replaced, whether or not it was shown.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }

        String rewardId = AdUtils.getMoreId("reward", 1);

        LogUtils.d(TAG + "load." + rewardId);

        mAd = new RewardVideoAd();

        XlabHelper.onEventCustom("AD_REWARD_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_REWARD_06_LOAD", "AD_PARA_MSG", AdUtils.timeInterval("AD_REWARD_06_LOAD"));

        mAd.loadAd(currentActivity, null, rewardId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success." + needShow);
                mAdLoading.set(false);
                isLoaded.set(true);
                XlabHelper.onEventCustom("AD_REWARD_07_LOAD_SUCCESS");

                // needShow is set only by showAd's fallback; finishing the load completes that
                // show request.
                if (needShow) {
                    showAd(needBack, json, action);
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "load.error.e=" + e);
                mAdLoading.set(false);

                XlabHelper.onEventCustom("AD_REWARD_08_LOAD_FAIL", "AD_PARA_MSG", e);
                // A failed load that showAd requested still answers the caller, with false.
                if (needShow) {
                    callReward(action, false, json);
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                mAdLoading.set(false);

                XlabHelper.onEventCustom("AD_REWARD_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
                if (needShow) {
                    callReward(action, false, json);
                }
            }
        });
    }

    public static boolean isAdLoaded() {
        // An instance must exist, the ad must report ready, and it must not have been shown since
        // loading; onShown clears isLoaded.
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(XlabHelper.Action action) {
        showAd(true, "", action);
    }

    public static void showAd(boolean needBack, String json, final XlabHelper.Action action) {
        // Nothing loaded: load with needShow, and loadAd's onLoaded comes back here to show.
        if (!isAdLoaded()) {
            loadAd(true, needBack, json, action);
            return;
        }
        // Armed before showing so the listener's first result event can deliver the reward.
        isFirstBack = true;
        mAdShowing.set(true);
        // Started before the show, so if no listener event arrives within 60 seconds the action
        // gets false.
        startTimeOut(action, json);
        mAd.showAd(ActivityLifecycleTracker.getCurrentActivity(), null, new RewardShowListener(action, json));
    }

    private static void startTimeOut(final XlabHelper.Action action, final String json){
        // Reset so that only events from this show can cancel this timeout.
        adIsCallBack = false;
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A show that gets onShown at 2 s has set adIsCallBack, so this branch is skipped
                // at 60 s.
                if (!adIsCallBack){
                    callReward(action, false, json);
                    adIsCallBack = false;
                }
            }
        },60 * 1000);
    }

    public static boolean getRewardVideoIsShowing() {
        return rewardVideoIsShowing;
    }

    //返回参数不为1则不调用回调方法
    static void callReward(XlabHelper.Action action, boolean check, String json) {
        // A missing key falls back to "1", so only an explicit other value suppresses the
        // callback; a null action is also skipped.
        String isNeedCallBack = AdUtils.getJsonValue(json, "isNeedCallBack", "1");
        if (null != action && isNeedCallBack.equals("1")) {
            action.onReward(check);
        }
    }
}
