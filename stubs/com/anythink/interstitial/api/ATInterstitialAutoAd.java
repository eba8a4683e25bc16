package com.anythink.interstitial.api;

import android.util.Log;

/**
 * Stand-in for the AnyThink ad SDK's scenario report, which is not available here: it logs the
 * placement and the scenario entered.
 */
public class ATInterstitialAutoAd {

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("ATInterstitialAutoAd", "entryAdScenario," + placementId + "," + scenario);
    }
}
