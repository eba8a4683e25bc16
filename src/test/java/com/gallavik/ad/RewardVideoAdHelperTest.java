/*
 * Checks RewardVideoAdHelper's answers to the game: one reward result per show, false on a failed
 * load, and none when the game asks for none. Results arrive in a list through the Action
 * callback.
 */
package com.gallavik.ad;

import com.anythink.core.api.StubAd;
import com.gallavik.Config;
import com.gallavik.XlabHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.gallavik.ad.SplashAdTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game's activity is in front and calls the helper, as Unity does.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdHelperTest {

    private final List<Boolean> rewards = new ArrayList<>();
    private final XlabHelper.Action action = rewards::add;

    {
        // Builds the game activity before each test so that it is current.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void showWithNothingLoadedLoadsThenShowsAndRewardsOnce() {
        RewardVideoAdHelper.showAd(action);
        idleFor(0);
        // After 0 ms the ad is loaded and playing, but the reward result has not arrived yet.
        assertTrue(RewardVideoAdHelper.getRewardVideoIsShowing());
        assertTrue(rewards.isEmpty());

        idleFor(StubAd.PLAY_MILLIS);
        assertEquals(List.of(true), rewards);
        assertFalse(RewardVideoAdHelper.getRewardVideoIsShowing());

        // A further 61 s of idling confirms that no late second result arrives.
        idleFor(61 * 1000);
        assertEquals(List.of(true), rewards);
    }

    @Test
    public void failedLoadForAShowGivesFalse() {
        String[] ids = Config.AD_ID_REWARD_ARR;
        // An empty placement id makes the load fail; the array is restored before asserting so
        // that other tests keep the real ids.
        Config.AD_ID_REWARD_ARR = new String[]{""};
        RewardVideoAdHelper.showAd(action);
        idleFor(0);
        Config.AD_ID_REWARD_ARR = ids;
        assertEquals(List.of(false), rewards);
    }

    @Test
    public void noCallbackWhenTheGameAsksForNone() {
        // isNeedCallBack set to "0" in the JSON suppresses the callback entirely.
        RewardVideoAdHelper.showAd(true, "{\"isNeedCallBack\":\"0\"}", action);
        idleFor(StubAd.PLAY_MILLIS + 61 * 1000);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void closeOrErrorWithoutRewardGivesFalseOnce() {
        // isFirstBack is static, so it is set here. A close without a reward then gives false, and
        // of the two errors that follow only one adds a result.
        RewardVideoAdHelper.isFirstBack = true;
        new RewardShowListener(action, "").onClose();
        assertEquals(List.of(false), rewards);

        new RewardShowListener(action, "").onError("play failed");
        new RewardShowListener(action, "").onError("play failed");
        assertEquals(List.of(false, false), rewards);
    }
}
