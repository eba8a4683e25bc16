package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

import java.util.Map;

/**
 * Stand-in for the AnyThink ad SDK's splash ad, which is not available here: a show puts a plain
 * view into the container, answers shown, then dismissed once the play ends (see StubAd).
 */
public class ATSplashAd extends StubAd {

    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        super(placementId);
        this.listener = listener;
    }

    /**
     * The extras are dropped here, while the SDK reads them when it loads the splash ad.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        startLoad();
    }

    public void show(Activity activity, ViewGroup container, String scenario) {
        if (isAdReady()) {
            container.addView(new View(activity));
        }
        startShow();
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded(false);
    }

    @Override
    protected void onLoadError(AdError error) {
        listener.onNoAdError(error);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(new ATAdInfo());
    }

    @Override
    protected void onPlayEnd() {
        listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
    }
}
