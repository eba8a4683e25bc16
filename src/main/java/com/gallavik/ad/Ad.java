/*
 * Defines what each ad format implements: load by placement id, report readiness, show with or
 * without a scenario, and release the held ad. Results come back through listeners bound per call,
 * and in RewardVideoAd a new bind replaces the previous SDK listener.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 广告位
 */
public interface Ad {

    void loadAd(Activity activity, ViewGroup container, String adId, AdLoadListener adLoadListener);

    /**
     * In this method the id comes before the container, which is the reverse of loadAd.
     */
    void loadAndShowAd(Activity activity, String adId, ViewGroup container,
                       AdLoadListener adLoadListener, AdShowListener adShowListener);

    boolean isLoaded();

    void showAd(Activity activity, ViewGroup container, AdShowListener adShowListener);

    void showAd(Activity activity, ViewGroup container, String scenario, AdShowListener adShowListener);

    void bindLoadListener(Activity activity, AdLoadListener adLoadListener);

    void bindShowListener(Activity activity, AdShowListener adShowListener);

    void bindDislikeListener(Activity activity, AdShowListener adShowListener);

    void destroy();
}
