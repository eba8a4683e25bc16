/*
 * Runs SplashAd against the stub SDK with a real FrameLayout. The ad view is added to the
 * container while shown and removed on dismiss, loads wait until AdSDK reports init, and an empty
 * placement id ends in an error callback. The file also provides the idleFor and RecordingListener
 * helpers used by the other ad tests.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.StubAd;
import com.gallavik.Config;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    /**
     * The splash view is added here, so the child count shows whether the ad is on screen.
     */
    private final FrameLayout container = new FrameLayout(activity);

    @Test
    public void loadsShowsIntoTheContainerAndIsDestroyedOnDismiss() {
        SplashAd ad = new SplashAd();
        ad.loadAndShowAd(activity, Config.AD_ID_SPLASH, container, new RecordingListener(events), new RecordingListener(events));
        idleFor(0);
        assertEquals(List.of("loaded", "shown"), events);
        // The shown ad is a single child view of the container.
        assertEquals(1, container.getChildCount());

        idleFor(StubAd.PLAY_MILLIS);
        assertEquals(List.of("loaded", "shown", "close"), events);
        assertEquals(0, container.getChildCount());
        // Dismissal empties the container and drops the ad.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void loadWaitsForTheSdkInitAndReportsErrors() {
        // With the init flag false the load is held back, and 5 s of idling produce no callback.
        AdSDK.adInit.set(false);
        new SplashAd().loadAd(activity, container, Config.AD_ID_SPLASH, new RecordingListener(events));
        idleFor(5000);
        assertTrue(events.isEmpty());

        AdSDK.adInit.set(true);
        // Nothing notifies SplashAd when the flag changes, so the held load must recheck it;
        // within one more second it has.
        idleFor(1000);
        assertEquals(List.of("loaded"), events);

        new SplashAd().loadAd(activity, container, "", new RecordingListener(events));
        idleFor(0);
        // RecordingListener adds the "error:" prefix to the message.
        assertEquals(List.of("loaded", "error:placement id is empty"), events);
    }

    /**
     * Advances the main looper's clock by millis and runs every task that has come due, delayed
     * posts included; 0 runs only what is already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes each load and show callback into one list, in order.
     */
    static class RecordingListener implements AdLoadListener, AdShowListener {
        /**
         * The test's own list, so the test reads callbacks as they arrive; onError("x") adds
         * "error:x".
         */
        final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onTimeout() {
            events.add("timeout");
        }

        @Override
        public void onShown() {
            events.add("shown");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onRewarded() {
            events.add("rewarded");
        }

        @Override
        public void onError(String e) {
            events.add("error:" + e);
        }
    }
}
