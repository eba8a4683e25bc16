/*
 * Drives FullscreenVideoAd through the stub SDK on the main looper: load, show, play to the end
 * and close, then the combined load-and-show, then the scenario entry that adEvent performs. One
 * list records every listener callback in order, so each assertion checks the whole sequence so
 * far.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.anythink.core.api.StubAd;
import com.gallavik.Config;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.gallavik.ad.SplashAdTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoAdTest {

    private final List<String> events = new ArrayList<>();
    /**
     * A resumed game activity hosts the ads; a new one is built for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    @Test
    public void loadsShowsAndIsDestroyedOnClose() {
        FullscreenVideoAd ad = new FullscreenVideoAd();
        SplashAdTest.RecordingListener listener = new SplashAdTest.RecordingListener(events);
        ad.loadAd(activity, null, Config.AD_ID_FULLSCREEN_VIDEO, listener);
        // Idling for 0 ms runs the stub's queued load callback.
        idleFor(0);
        assertTrue(ad.isLoaded());

        ad.showAd(activity, null, "scene", listener);
        idleFor(StubAd.PLAY_MILLIS);
        assertEquals(List.of("loaded", "shown", "close"), events);
        // Closing drops the ad, so it reports unloaded until the next load.
        assertFalse(ad.isLoaded());

        new FullscreenVideoAd().loadAndShowAd(activity, Config.AD_ID_FULLSCREEN_VIDEO, null, listener, listener);
        idleFor(0);
        // Only 0 ms has passed, so the second ad has shown but not yet closed.
        assertEquals(List.of("loaded", "shown", "close", "loaded", "shown"), events);
    }

    @Test
    public void adEventEntersTheScenarioOnlyWithExtraData() {
        // This load sets the placement id "inter_7" that adEvent uses later.
        new FullscreenVideoAd().loadAd(activity, null, "inter_7", null);
        FullscreenVideoAd.adEvent("{}");
        FullscreenVideoAd.adEvent("{\"ExtraData\":\"\"}");
        // No scenario is entered when ExtraData is missing or empty.
        assertTrue(ShadowLog.getLogsForTag("ATInterstitialAutoAd").isEmpty());

        FullscreenVideoAd.adEvent("{\"ExtraData\":\"level_end\"}");
        assertEquals("entryAdScenario,inter_7,level_end", ShadowLog.getLogsForTag("ATInterstitialAutoAd").get(0).msg);
    }
}
