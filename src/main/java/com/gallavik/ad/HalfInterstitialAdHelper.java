/*
 * Static controller for a single half-screen interstitial built on FullscreenVideoAd. loadAd runs
 * a chain of guards (already loaded, no activity, load in progress), then replaces the ad object
 * and loads it, optionally showing it once loaded. showAd checks a sequence of gates (config
 * match, already showing, another ad showing, launch cooldown, show interval, activity, game
 * activity, loaded) and reports each rejection as an analytics event. If nothing is loaded, showAd
 * starts a load instead. A close schedules the next load, so the cycle repeats. All state is
 * shared statics, and the callbacks run through ThreadUtils on the UI thread.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.backstage.jsondata.AdConfig;
import com.gallavik.backstage.jsondata.InterConfig;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class HalfInterstitialAdHelper {

    private final static String TAG = "HalfInterAdHelper.";
    private static FullscreenVideoAd mAd;
    private static long mAdLoadingTime;
    /**
     * Guards against overlapping loads. mAdLoadingTime records when the current load began, so a
     * load that never calls back can be detected.
     */
    private final static AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Set when a load succeeds and cleared as soon as a show starts; isAdLoaded also requires the
     * ad object's own flag.
     */
    private final static AtomicBoolean isLoaded = new AtomicBoolean();
    /**
     * A request to show that outlives the call which set it. A later plain loadAd still shows the
     * ad if an earlier call asked for it.
     */
    private static boolean mNeedShow = false;
    /**
     * Counts one-second polls in waitAd. It is public and static, so all pending waits share it.
     */
    public static int waitMaxTime = 0;
    public static int TYPE_SPOT = 0;
    public static int TYPE_TIMER = 1;

    /*用于控制可以load和show多少次，防止频繁load/show*/
    public static int showMaxLoadNum = 1;
    /**
     * Counts showAd calls that found no ad loaded since the last successful show path. Only the
     * first showMaxLoadNum of them may request load-and-show.
     */
    private static int showLoadNum = 0;

    /**
     * True from the ad's onShown until close, reward or error.
     */
    private static boolean isShowing = false;

    public static void loadAd() {
        loadAd(false);
    }

    public static void loadAd(boolean needShow) {

        XlabHelper.onEventCustom("AD_HALFSCREEN_03_LOAD_EXE");

        // The flag is only ever set here, never cleared by a false argument; only a successful
        // load that shows clears it.
        if (needShow) {
            mNeedShow = true;
        }

        if (isAdLoaded()) {
            LogUtils.d(TAG + "load.Is loaded,not load again");
            XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "isLoaded");
            return;
        }

        long currentTime = System.currentTimeMillis();

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "load.currentActivity is null");
            XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        // getAndSet claims the loading slot atomically. If a load is already running and has
        // passed AdConfig.loadingTime(), the flag is released but this call still returns. For
        // example, with a 30 s limit and a load started 40 s ago, this call only resets the flag
        // and the next call loads.
        if (mAdLoading.getAndSet(true)) {
            LogUtils.d(TAG + "load.Is loading,not load again");
            if ((currentTime - mAdLoadingTime) >= AdConfig.loadingTime()) {
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "not callback");
            } else {
                XlabHelper.onEventCustom("AD_HALFSCREEN_05_LOAD_EXE_FAIL", "AD_PARA_MSG", "Loading");
            }
            return;
        }
        mAdLoadingTime = System.currentTimeMillis();


        // Any previous ad is destroyed first, so at most one FullscreenVideoAd is held.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }


        String loop = AdUtils.getMoreId("halfInter", 1);
        LogUtils.d(TAG + "load.loop:" + loop);

        LogUtils.d(TAG + "load.start");
        mAd = new FullscreenVideoAd();

        XlabHelper.onEventCustom("AD_HALFSCREEN_04_LOAD_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_HALFSCREEN_06_LOAD");

        mAd.loadAd(currentActivity, null, loop, new AdLoadListener() {

            @Override
            public void onLoaded() {
                LogUtils.d(TAG + "load.success");
                mAdLoading.set(false);
                isLoaded.set(true);
                XlabHelper.onEventCustom("AD_HALFSCREEN_07_LOAD_SUCCESS");

                // needShow is checked as well as mNeedShow, so this call's own request still shows
                // the ad.
                if (mNeedShow || needShow) {
                    mNeedShow = false;
                    XlabHelper.onEventCustom("AD_HALFSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "show");
                    showAd(false);
                } else {
                    XlabHelper.onEventCustom("AD_HALFSCREEN_07_LOAD_SUCCESS", "AD_PARA_MSG", "load");
                }
            }

            @Override
            public void onError(String e) {
                LogUtils.d(TAG + "load.error.e=" + e);
                // Errors and timeouts only free the loading slot; mNeedShow stays set for the next
                // successful load.
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", e);
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG + "load.timeout");
                mAdLoading.set(false);
                XlabHelper.onEventCustom("AD_HALFSCREEN_08_LOAD_FAIL", "AD_PARA_MSG", "timeout");
            }
        });
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }

    public static void showAd(final boolean isForceShow) {
        showAd(isForceShow, TYPE_SPOT);
    }

    /**
     * Polls once per second until the current activity is the Unity activity, then calls showAd
     * again after 1 ms with the counter reset. After 50 polls it gives up and resets the counter
     * 1100 ms later.
     */
    private static void waitAd(boolean isForceShow, int type) {
        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity != null && currentActivity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            waitMaxTime = 0;
            ThreadUtils.runOnUiThreadDelayed(() -> showAd(isForceShow, type), 1);
        } else {
            if (waitMaxTime < 50) {
                waitMaxTime++;
                ThreadUtils.runOnUiThreadDelayed(() -> waitAd(isForceShow, type), 1000);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> waitMaxTime = 0, 1100);
                LogUtils.d(TAG + "waitAd" + " timeout" + ",currentActivity is " + currentActivity + ",getUnityActivityName is " + AppUtils.getUnityActivityName());
            }
        }
    }

    public static void showAd(final boolean isForceShow, int type) {

        XlabHelper.onEventCustom("AD_HALFSCREEN_09_EXE");

        String canShowResult = AdUtils.canShowAd2(TAG, "HalfInterstitialAd");
        // canShowAd2 signals success with the exact string "true"; any other text is logged as the
        // reason for refusal.
        if (!canShowResult.equals("true")) {
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "noMatch," + canShowResult);
            return;
        }


        if (isShowing) {
            LogUtils.d(TAG + "show.showing");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "showing");
            return;
        }

        // While another ad is showing, the rejection is logged and a wait begins that calls showAd
        // again once the Unity activity is in front.
        if (InterConfig.getIsShowing()) {
            LogUtils.d(TAG + "show.other ad showing");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "otherAdShowing");
            waitAd(isForceShow, type);
            return;
        }

        long currentTime = System.currentTimeMillis();
        long appLaunchTime = SPUtils.getLong("app_launch", 0L);
        // The launch cooldown is configured in seconds. For example, with 60 s configured and an
        // app launch 45 s ago, 45000 < 60000 and the show is refused.
        long cdTime = (long) AdConstants.getItlShowAfterLaunchInterval() * 1000;
        if (currentTime - appLaunchTime < cdTime) {
            LogUtils.d(TAG + "show.After launch app " + cdTime + "s can show banner ad.");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "launchCD");
            return;
        }

        long lastShowTime = SPUtils.getLong("HITL_SHOW_TIME", 0L);
        // HITL_CD is stored in seconds, with AdConstants.getLocalNtvInterval() as the default. For
        // example, a 30 s cooldown and a last show 20 s ago give 20000 < 30000, so the show is
        // refused.
        long localDelayCD = SPUtils.getInt("HITL_CD", AdConstants.getLocalNtvInterval()) * 1000L;
        long interval = currentTime - lastShowTime;

        if (interval < localDelayCD) {
            LogUtils.d(TAG + "show.Interval too short,umeng set cd is " + localDelayCD + "ms,and now interval is " + interval + "ms");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "intervalCD");
            return;
        }

        Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
        if (currentActivity == null) {
            LogUtils.d(TAG + "show.currentActivity is null");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "nullActivity");
            return;
        }

        /*判断当前Activity是否为游戏Activity*/
        if (!AdUtils.isGameActivity()) {
            LogUtils.d(TAG + "show.currentActivity is  not game activity");
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "notGameActivity");
            return;
        }

        if (!isAdLoaded()) {
            XlabHelper.onEventCustom("AD_HALFSCREEN_11_EXE_FAIL", "AD_PARA_MSG", "is not load");
            // showLoadNum is increased on every unloaded call, whatever the outcome. With
            // showMaxLoadNum at 1, only the first miss in a streak asks for load-and-show (and
            // only when a show is required or caching is off); later misses only load.
            boolean needLoad = (AdConfig.getIsMustShow() || !InterConfig.getIsOpenCache()) && showLoadNum < showMaxLoadNum;
            showLoadNum++;
            if (needLoad) {
                LogUtils.d(TAG + "show.Is unload,goto load and show");
                loadAd(true);
            } else {
                LogUtils.d(TAG + "show.Is unload,goto load");
                loadAd(false);
            }

            return;
        }
        // Reaching a loaded ad ends the streak of misses, so the next miss may again load and
        // show.
        showLoadNum = 0;

        XlabHelper.onEventCustom("AD_HALFSCREEN_10_EXE_SUCCESS");
        XlabHelper.onEventCustom("AD_HALFSCREEN_12_SHOW", "AD_PARA_MSG", AdUtils.timeInterval("AD_HALFSCREEN_12_SHOW"));

        LogUtils.d(TAG + "start show");
        // Cleared before the SDK call so that a second showAd arriving before onShown falls into
        // the unloaded branch instead of showing the same ad again.
        isLoaded.set(false);
        mAd.showAd(currentActivity, null, new AdShowListener() {

            @Override
            public void onShown() {
                LogUtils.d(TAG + "show. success");
                isLoaded.set(false);
                isShowing = true;
                // Saves the show time that the interval check above compares against.
                SPUtils.put("HITL_SHOW_TIME", System.currentTimeMillis());
                XlabHelper.onEventCustom("AD_HALFSCREEN_13_SHOW_SUCCESS");
            }

            @Override
            public void onClose() {
                LogUtils.d(TAG + "show. close");
                isShowing = false;
                // Schedules the next load after AdConfig.getLoadAgainCD(), so an ad is usually
                // ready for the next showAd.
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(), AdConfig.getLoadAgainCD());
            }

            @Override
            public void onRewarded() {
                LogUtils.d(TAG + "show. rewarded");
                isShowing = false;
            }

            @Override
            public void onError(String e) {
                LogUtils.e(TAG + "show. error,e=" + e);
                // A failed show only clears isShowing. No reload is scheduled here, so the next
                // showAd triggers it through the unloaded branch.
                isShowing = false;
                XlabHelper.onEventCustom("AD_HALFSCREEN_14_SHOW_FAIL", "AD_PARA_MSG", e);
            }
        });
    }
}
