/*
 * Wraps an AnyThink ATSplashAd as the splash-screen implementation of Ad. loadAd retries every
 * second until AdSDK is initialised. It then builds the ATSplashAd with a listener that turns SDK
 * events into AdLoadListener and AdShowListener calls, passes the screen size as local extras and
 * starts the load. showAd records the parent view and show listener that later SDK callbacks use,
 * and dismissal empties the parent and drops the SDK object. isLoaded needs both the SDK's ready
 * state and a local flag that load sets and show clears.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位：开屏
 */
public class SplashAd implements Ad {

    private static final String TAG = "SplashAd.";

    /**
     * Replaced on each load and nulled by destroy; showAd uses it directly, so a load must have
     * constructed it first.
     */
    private ATSplashAd mATAd;
    /**
     * Set by showAd; all of its child views are removed when the ad is dismissed.
     */
    private ViewGroup mParent;
    /**
     * Set by showAd and read by the onAdShow and onAdDismiss callbacks.
     */
    private AdShowListener mAdShowListener;
    /**
     * True from onAdLoaded until onAdShow.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(final Activity act, final ViewGroup parent, final String adId,
                       final AdLoadListener adLoadListener) {
        // The call re-schedules itself on the UI thread each second with the same arguments until
        // isInit returns true.
        if (!AdSDK.isInit()) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd(act, parent, adId, adLoadListener);
                }
            }, 1000L);
            return;
        }

        // An exception from constructing ATSplashAd is logged and reported as a load error.
        try {
            mATAd = new ATSplashAd(act, adId, new ATSplashExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                    LogUtils.d(TAG + "onDeeplinkCallback");
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                    LogUtils.d(TAG + "onDownloadConfirm");
                }

                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // isTimeout is only logged; any onAdLoaded counts as a successful load.
                    LogUtils.d(TAG + "onAdLoaded," + isTimeout);
                    isLoaded.set(true);

                    if (adLoadListener != null) {
                        adLoadListener.onLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    // Only logged; the load listener's onTimeout is not called from here.
                    LogUtils.d(TAG + "onAdLoadTimeout");
                }

                @Override
                public void onNoAdError(AdError adError) {
                    // The SDK's full error text becomes the error string given to the load
                    // listener.
                    LogUtils.e(TAG + "onNoAdError: " + adError.getFullErrorInfo());
                    if (adLoadListener != null) {
                        adLoadListener.onError(adError.getFullErrorInfo());
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    LogUtils.d(TAG + "onAdShow");
                    // Cleared on show so isLoaded reports false for the spent ad.
                    isLoaded.set(false);

                    if (null != mAdShowListener) {
                        mAdShowListener.onShown();
                    }
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    LogUtils.d(TAG + "onAdClick");
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    LogUtils.d(TAG + "onAdDismiss");
                    // destroy runs before onClose, so the close listener sees the parent already
                    // emptied and mATAd null.
                    destroy();

                    if (null != mAdShowListener) {
                        mAdShowListener.onClose();
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG + "error," + "e=" + e);
            if (adLoadListener != null) {
                adLoadListener.onError(e.toString());
            }
            return;
        }

        int width = ScreenUtils.getAppScreenWidth(act);
        int height = ScreenUtils.getAppScreenHeight(act);
        // Screen width and height go to the SDK under key_width and key_height, set before loadAd
        // so the load can use them.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        mATAd.setLocalExtra(localExtra);

        mATAd.loadAd();
    }

    @Override
    public void loadAndShowAd(final Activity act, final String adId, final ViewGroup parent,
                              final AdLoadListener adLoadListener,
                              final AdShowListener adShowListener) {
        loadAd(act, parent, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Shown straight after the caller's load listener is told, into the same parent.
                showAd(act, parent, adShowListener);
            }

            @Override
            public void onError(String e) {
                if (adLoadListener != null) {
                    adLoadListener.onError(e);
                }
            }

            // Timeouts are not forwarded to the caller's listener.
            @Override
            public void onTimeout() {
            }
        });
    }

    @Override
    public void bindLoadListener(Activity act, AdLoadListener adLoadListener) {
    }

    @Override
    public void bindDislikeListener(Activity act, AdShowListener adShowListener) {
    }

    @Override
    public boolean isLoaded() {
        return mATAd != null && mATAd.isAdReady() && isLoaded.get();
    }

    @Override
    public void showAd(Activity act, ViewGroup parent, final AdShowListener adShowListener) {
        // Delegates with an empty scenario string.
        showAd(act, parent, "", adShowListener);
    }

    @Override
    public void showAd(Activity act, ViewGroup parent, String scenario,
                       final AdShowListener adShowListener) {
        mParent = parent;
        // Stored before show so callbacks fired during the show find the listener.
        mAdShowListener = adShowListener;
        mATAd.show(act, parent, scenario);
    }

    @Override
    public void bindShowListener(Activity act, AdShowListener adShowListener) {
    }

    @Override
    public void destroy() {
        if (null != mParent) {
            // Removes whatever the SDK placed into the parent.
            mParent.removeAllViews();
        }
        if (null != mATAd) {
            // Only the reference is dropped, so a later showAd needs a new load.
            mATAd = null;
        }
    }
}
