/*
 * Covers HalfInterstitialAdHelper's load, show and gating rules by counting event names under the
 * shared log tag. Gate failures appear as "AD_HALFSCREEN_11_EXE_FAIL,AD_PARA_MSG=<reason>", and
 * each setup step closes exactly one gate at a time.
 */
package com.gallavik.ad;

import android.content.Context;

import com.anythink.core.api.StubAd;
import com.gallavik.Config;
import com.gallavik.ui.SplashActivity;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static com.gallavik.ad.SplashAdTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game's activity is in front and calls the helper, as Unity does. Each test runs its loads
 * and shows to the end, since the helper's state is static.
 */
@RunWith(RobolectricTestRunner.class)
public class HalfInterstitialAdHelperTest {

    private static final String SHOWN = "AD_HALFSCREEN_13_SHOW_SUCCESS";

    {
        // This instance initializer runs before each test, so ActivityLifecycleTracker reports the
        // game activity as current.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void loadsThenShows() {
        HalfInterstitialAdHelper.loadAd();
        idleFor(0);
        assertTrue(HalfInterstitialAdHelper.isAdLoaded());

        HalfInterstitialAdHelper.showAd(false);
        idleFor(0);
        assertEquals(1, count(SHOWN));
        assertFalse(HalfInterstitialAdHelper.isAdLoaded());
        // A show stamps HITL_SHOW_TIME, which the interval gate reads later.
        assertTrue(SPUtils.getLong("HITL_SHOW_TIME", 0L) > 0);
        // While the ad is still playing, a second show is refused with "showing".
        assertHeldBack("showing");
        // Plays the ad to its end so that the next test starts with nothing on screen.
        idleFor(StubAd.PLAY_MILLIS);
    }

    @Test
    public void eachGateHoldsTheShowBack() {
        // "1" counts as an unset id, so the id gate fails; the logged reason also lists noMatch.
        SPUtils.put("AS_AD_ID_HALFSCREEN_VIDEO", "1");
        assertHeldBack("noMatch,idIsNull");
        SPUtils.put("AS_AD_ID_HALFSCREEN_VIDEO", Config.AD_ID_HALFSCREEN_VIDEO);

        // 29 s after launch is inside the 30 s window; 30 s lets the show pass.
        SPUtils.put("app_launch", System.currentTimeMillis() - 29 * 1000);
        assertHeldBack("launchCD");
        SPUtils.put("app_launch", System.currentTimeMillis() - 30 * 1000);

        // 59 s after the last show is inside the 60 s local interval; storing HITL_CD of 10 then
        // opens the gate.
        SPUtils.put("HITL_SHOW_TIME", System.currentTimeMillis() - 59 * 1000);
        assertHeldBack("intervalCD");
        // Written through the preferences file directly because SPUtils has no int put; commit
        // makes the value visible before the next call.
        RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.NAME, Context.MODE_PRIVATE).edit().putInt("HITL_CD", 10).commit();

        // Resuming a splash activity makes it current, so the game-activity gate fails; pausing it
        // then leaves no current activity.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Clears the launch stamp so that only the activity gates can fail.
        SPUtils.put("app_launch", 0L);
        assertHeldBack("notGameActivity");
        splash.pause();
        assertHeldBack("nullActivity");
    }

    @Test
    public void unloadedShowLoadsAndShowsOnceWhileASecondLoadIsRefused() {
        // Both unloaded shows log "is not load", but the second is refused as "Loading" while the
        // first one's load runs; after the play there is one load event and one show.
        HalfInterstitialAdHelper.showAd(false);
        HalfInterstitialAdHelper.showAd(false);
        assertEquals(2, count("is not load"));
        assertEquals(1, count("AD_PARA_MSG=Loading"));

        idleFor(StubAd.PLAY_MILLIS);
        assertEquals(1, count("AD_HALFSCREEN_06_LOAD"));
        assertEquals(1, count(SHOWN));
    }

    @Test
    public void unloadedShowOnlyLoadsWhenCacheIsOpen() {
        // With the cache flag on, an unloaded show only loads the ad and leaves the show for a
        // later call.
        SPUtils.put("inter_is_open_cache", "true");
        HalfInterstitialAdHelper.showAd(false);
        idleFor(0);
        assertTrue(HalfInterstitialAdHelper.isAdLoaded());
        assertEquals(0, count(SHOWN));
        showLoadedAdToTheEnd();
    }

    @Test
    public void pendingLoadIsTakenAsLostAfterLoadingTime() {
        HalfInterstitialAdHelper.loadAd();
        // A second load while one is pending is refused with "Loading".
        HalfInterstitialAdHelper.loadAd();
        assertEquals(1, count("AD_PARA_MSG=Loading"));

        // With loading_time at 0, the next call treats the pending load as lost and logs "not
        // callback"; the call after that starts a second load.
        SPUtils.put("loading_time", 0L);
        HalfInterstitialAdHelper.loadAd();
        assertEquals(1, count("AD_PARA_MSG=not callback"));
        HalfInterstitialAdHelper.loadAd();
        assertEquals(2, count("AD_HALFSCREEN_06_LOAD"));

        idleFor(0);
        showLoadedAdToTheEnd();
    }

    @Test
    public void showWaitsWhileAnotherAdShowsThenShows() {
        // While a reward video plays, the interstitial is held back as otherAdShowing. The held
        // show goes through about 10 ms after the reward video ends.
        RewardVideoAdHelper.showAd(isReward -> { });
        idleFor(0);
        HalfInterstitialAdHelper.showAd(false);
        assertEquals(1, count("otherAdShowing"));
        assertEquals(0, count(SHOWN));

        idleFor(StubAd.PLAY_MILLIS + 10);
        assertEquals(1, count(SHOWN));
        // Lets the interstitial finish as well.
        idleFor(StubAd.PLAY_MILLIS);
    }

    private static void showLoadedAdToTheEnd() {
        HalfInterstitialAdHelper.showAd(false);
        idleFor(StubAd.PLAY_MILLIS);
        assertEquals(1, count(SHOWN));
    }

    private static void assertHeldBack(String reason) {
        HalfInterstitialAdHelper.showAd(false);
        assertEquals(1, count("AD_HALFSCREEN_11_EXE_FAIL,AD_PARA_MSG=" + reason));
    }

    /**
     * Counts log lines containing the text, so a reason can match inside a longer message.
     */
    private static long count(String event) {
        return ShadowLog.getLogsForTag(LogUtils.TAG).stream().filter(log -> log.msg.contains(event)).count();
    }
}
