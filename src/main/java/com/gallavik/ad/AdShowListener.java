/*
 * Show outcome callback; RewardVideoAd calls onRewarded when the SDK grants the reward.
 */
package com.gallavik.ad;

public interface AdShowListener {

    void onShown();

    void onClose();

    void onRewarded();

    void onError(String e);
}
