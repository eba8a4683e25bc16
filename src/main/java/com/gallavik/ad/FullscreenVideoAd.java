/*
 * Wraps one ATInterstitial ad object. loadAd waits for the ad SDK to initialise, then builds the
 * interstitial for a placement id, attaches a listener and starts loading; showAd attaches a
 * listener and displays the ad. Both bind methods install their listener through bindListener, so
 * each bind replaces the previous one, and only the latest load or show callbacks are forwarded.
 * The loaded flag is set by the SDK's load callback and cleared when the ad shows. Close and video
 * errors drop the SDK object through destroy.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoAd implements Ad {

    private final static String TAG = "InterstitialAd.";
    /**
     * Retry budget for waiting on SDK init. It is static and never reset, so all instances
     * together get at most 20 one-second retries per process.
     */
    private static int initTimeOut = 20;
    private static boolean isFirstCheckInit = true;
    /**
     * Placement id of the most recent loadAd on any instance, read by the static adEvent; it stays
     * "0" until a load reaches this point.
     */
    private static String mCodeId = "0";
    private ATInterstitial mATAd;
    /**
     * True only between the SDK's loaded callback and its show callback.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, ViewGroup container, String codeId, AdLoadListener adLoadListener) {

        // While the SDK is not initialised, the call re-queues itself on the UI thread every 1000
        // ms. With the budget at 20 that is about 20 s, after which it sets AdSDK.adInit to true
        // and loads anyway.
        if (!AdSDK.isInit()) {
            if (isFirstCheckInit) {
                // Logs only on the first failed check, so the retries don't flood the log.
                isFirstCheckInit = false;
                LogUtils.d(TAG + "Ad is not init");
            }

            if (initTimeOut > 0) {
                initTimeOut--;
                ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, container, codeId, adLoadListener), 1000);
                return;
            } else {
                LogUtils.d(TAG + "Ad init timeout");
                AdSDK.adInit.set(true);
            }
        }

        LogUtils.d(TAG + "load " + codeId);
        mCodeId = codeId;

        // A new SDK object is made for every load, and any earlier one on this instance is
        // replaced without being notified.
        mATAd = new ATInterstitial(activity, codeId);
        // The listener must be in place before load() so that the loaded or failed callback
        // reaches adLoadListener.
        bindLoadListener(activity, adLoadListener);

        // Passes the app's screen width and height to the SDK as local extras under key_width and
        // key_height.
        Map<String, Object> localMap = new HashMap<>();
        int device_width = ScreenUtils.getAppScreenWidth(activity);
        int device_height = ScreenUtils.getAppScreenHeight(activity);
        localMap.put("key_width", device_width);
        localMap.put("key_height", device_height);
        mATAd.setLocalExtra(localMap);

        mATAd.load();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, AdShowListener adShowListener) {
        showAd(activity, container, "", adShowListener);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, String showScene, AdShowListener adShowListener) {
        // This replaces the load listener, so from here on only show callbacks are forwarded. It
        // relies on loadAd having created mATAd.
        bindShowListener(activity, adShowListener);
        mATAd.show(activity, showScene);
    }

    @Override
    public void loadAndShowAd(Activity activity, String codeId, ViewGroup container, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        // Wraps the caller's load listener so that a successful load is reported first and then
        // shown through the two-argument showAd, with an empty scene.
        loadAd(activity, container, codeId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                showAd(activity, container, adShowListener);
            }

            @Override
            public void onError(String e) {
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
        // Both the object and the flag are checked, because destroy nulls the object without
        // clearing the flag.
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
     * Exactly one of the two listeners is non-null per call; callbacks for the null side are only
     * logged.
     */
    private void bindListener(AdLoadListener adLoadListener, AdShowListener adShowListener) {
        mATAd.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.d(TAG + "onInterstitialAdLoaded");
                isLoaded.set(true);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError e) {
                LogUtils.e(TAG + "onInterstitialAdLoadFail: " + e.getFullErrorInfo());
                if (adLoadListener != null) {
                    adLoadListener.onError(e.getFullErrorInfo());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtils.d(TAG + "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                LogUtils.d(TAG + "onInterstitialAdShow");
                // Cleared on show so that a shown ad is never reported as ready again. PromoSDK is
                // told after the show listener runs.
                isLoaded.set(false);
                if (adShowListener != null) {
                    adShowListener.onShown();
                }

                PromoSDK.onWatchAppAd();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                LogUtils.d(TAG + "onInterstitialAdClose");
                // destroy runs before onClose, so the close listener already sees isLoaded() as
                // false and must load again to show another ad.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtils.d(TAG + "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtils.d(TAG + "onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                LogUtils.e(TAG + "onInterstitialAdVideoError: " + error.getFullErrorInfo());
                // A video error also drops the ad object before the error is forwarded, so that ad
                // cannot be shown again.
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
        // Only drops the reference; no SDK teardown call is made here.
        if (mATAd != null) {
            mATAd = null;
        }
    }

    /**
     * Reads ExtraData from lParam, and only a non-empty value triggers the SDK's entryAdScenario
     * for the last loaded placement id.
     */
    public static void adEvent(String lParam) {
        String extData = AdUtils.getParaValue(lParam, "ExtraData");
        if (extData != null && extData.length() >= 1) {
            LogUtils.d(TAG + "entryAdScenario");
            ATInterstitialAutoAd.entryAdScenario(mCodeId, extData);
        }
    }
}
