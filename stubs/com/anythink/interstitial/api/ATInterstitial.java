package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

import java.util.Map;

/**
 * Stand-in for the AnyThink ad SDK's interstitial, which is not available here: a show answers
 * shown, then closed once the play ends (see StubAd), to the listener set last.
 */
public class ATInterstitial extends StubAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        startLoad();
    }

    /**
     * The activity and scenario are ignored here, while the SDK shows the ad over the given
     * activity.
     */
    public void show(Activity activity, String scenario) {
        startShow();
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadError(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown() {
        listener.onInterstitialAdShow(new ATAdInfo());
    }

    @Override
    protected void onPlayEnd() {
        listener.onInterstitialAdClose(new ATAdInfo());
    }
}
