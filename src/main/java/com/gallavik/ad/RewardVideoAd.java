/*
 * Wraps one SDK reward-video object: loadAd creates it and starts loading, the SDK callback sets
 * the loaded flag, and showAd plays it only once it is loaded. Every bind replaces the SDK
 * listener, so the load listener stops hearing anything once a show is bound. A close or a play
 * failure drops the object, so each show needs a fresh load. Each play start also reports a
 * watched ad to PromoSDK.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位：激励视频。Holds one ATRewardVideoAd at a time, as FullscreenVideoAd does.
 */
public class RewardVideoAd implements Ad {

    private final static String TAG = "RewardVideoAd.";
    /**
     * Null before the first load and after destroy; a new object replaces it on every load.
     */
    private ATRewardVideoAd mATAd;
    /**
     * Set when the SDK reports a load and cleared when playback starts.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, ViewGroup container, String codeId, AdLoadListener adLoadListener) {
        LogUtils.d(TAG + "load " + codeId);
        // The listener must be bound before load() is called so that the load callbacks reach it.
        mATAd = new ATRewardVideoAd(activity, codeId);
        bindLoadListener(activity, adLoadListener);
        mATAd.load();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdShowListener adShowListener) {
        // The SDK receives an empty scenario string.
        showAd(activity, container, "", adShowListener);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, String showScene, AdShowListener adShowListener) {
        // This case fails through the show listener instead of throwing, for example when the call
        // comes before the load callback or after a close.
        if (!isLoaded()) {
            LogUtils.e(TAG + "show unLoad");
            adShowListener.onError("unLoad");
            return;
        }
        // Rebinding here replaces the load listener, so the load side hears nothing more from this
        // object.
        bindShowListener(activity, adShowListener);
        mATAd.show(activity, showScene);
    }

    @Override
    public void loadAndShowAd(Activity activity, String codeId, ViewGroup container, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        // Wraps the caller's load listener so that the show starts from inside the load callback.
        loadAd(activity, container, codeId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // The SDK callback has already set isLoaded before this runs, so the check in
                // showAd passes; the caller's onLoaded fires first.
                showAd(activity, container, adShowListener);
            }

            @Override
            public void onError(String e) {
                // A load failure never reaches the show listener; the caller hears of it only
                // through adLoadListener.
                if (adLoadListener != null) {
                    adLoadListener.onError(e);
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Both conditions must hold: the object exists, and its load callback came after the last
        // play start.
        return mATAd != null && isLoaded.get();
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {
        bindListener(adLoadListener, null);
    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {
        bindListener(null, adShowListener);
    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }

    /**
     * Each call has exactly one non-null listener, and each SDK callback checks only the one it
     * uses, so a load-side bind ignores show events and a show-side bind ignores load events.
     */
    private void bindListener(AdLoadListener adLoadListener, AdShowListener adShowListener) {
        mATAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d(TAG + "onRewardedVideoAdLoaded");
                isLoaded.set(true);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError e) {
                LogUtils.e(TAG + "onRewardedVideoAdFailed: " + e.getFullErrorInfo());
                if (adLoadListener != null) {
                    adLoadListener.onError(e.getFullErrorInfo());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                LogUtils.d(TAG + "onRewardedVideoAdPlayStart");
                // The flag is cleared at play start rather than at close, so showAd refuses a
                // second show of the same ad while it plays.
                isLoaded.set(false);
                if (adShowListener != null) {
                    adShowListener.onShown();
                }

                // This report runs on every play start, whether or not a show listener is bound.
                PromoSDK.onWatchAppAd();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                LogUtils.d(TAG + "onReward");
                if (adShowListener != null) {
                    adShowListener.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtils.d(TAG + "onRewardedVideoAdClosed");
                // Running destroy before onClose means a listener that starts a new load inside
                // onClose does not have that load dropped afterwards.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error) {
                LogUtils.e(TAG + "onRewardedVideoAdPlayFailed: " + error.getFullErrorInfo());
                // As on close, the object is dropped before the listener hears of the failure.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onError(error.getFullErrorInfo());
                }
            }
        });
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG + "destroy");
        // Only the reference is dropped; the flag stays as it is, but isLoaded() reads false while
        // mATAd is null.
        mATAd = null;
    }
}
