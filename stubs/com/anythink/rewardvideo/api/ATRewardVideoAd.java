package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;

/**
 * Stand-in for the AnyThink ad SDK's reward video, which is not available here: a show answers
 * play start, then reward and closed once the play ends (see StubAd), to the listener set last.
 */
public class ATRewardVideoAd extends StubAd {

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        startLoad();
    }

    /**
     * The activity and scenario are ignored here, while the SDK plays the video over the given
     * activity.
     */
    public void show(Activity activity, String scenario) {
        startShow();
    }

    @Override
    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadError(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown() {
        listener.onRewardedVideoAdPlayStart(new ATAdInfo());
    }

    @Override
    protected void onPlayEnd() {
        listener.onReward(new ATAdInfo());
        listener.onRewardedVideoAdClosed(new ATAdInfo());
    }
}
