/*
 * Checks how Config maps ids into stored "AS_" keys, switches to the debug ids, reads stored id
 * lists and parses manifest meta-data. Robolectric starts the manifest's application first, so
 * App.onCreate has already run Config.initConfig and Config.init before each test.
 */
package com.gallavik;

import android.app.Application;
import android.os.Bundle;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from the manifest has run its start: Config.initConfig and Config.init.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void initStoresEveryIdUnderItsAsKey() {
        assertEquals(Config.CHANNEL, Config.getId("AS_CHANNEL"));
        assertEquals(Config.AD_APP_ID, Config.getId("AS_AD_APP_ID"));
        assertEquals(Config.AD_ID_SPLASH, Config.getId("AS_AD_ID_SPLASH"));
        assertEquals(Config.AD_ID_REWARD_VIDEO, Config.getId("AS_AD_ID_REWARD_VIDEO"));
        assertFalse(Config.idIsNull("AS_AD_ID_HALFSCREEN_VIDEO"));
    }

    @Test
    public void debugMarkerSwitchesToTheDebugIds() {
        // Config fields are static and outlive this test, so the marker must be put back
        // afterwards.
        Config.USE_DEBUG = "use_debug_true";
        try {
            Config.init();
        } finally {
            // This runs in finally so that later tests keep the normal ids even if init throws.
            Config.USE_DEBUG = "use_debug_false_6833";
        }
        assertEquals(BuildConfig.DEBUG_AD_APP_ID, Config.getId("AS_AD_APP_ID"));
        assertEquals(BuildConfig.DEBUG_AD_ID_SPLASH, Config.getId("AS_AD_ID_SPLASH"));
        // The reward list is rebuilt as a one-element array holding only the debug reward id.
        assertArrayEquals(new String[]{BuildConfig.DEBUG_AD_ID_REWARD_VIDEO}, Config.AD_ID_REWARD_ARR);
    }

    @Test
    public void idIsNullTakesNullEmptyAndOneAsUnset() {
        // Per these asserts, idIsNull treats "1", "" and a missing key alike as unset, while the
        // configured splash id counts as set.
        SPUtils.put("AS_AD_ID_FEED", "1");
        SPUtils.put("AS_AD_ID_NATIVE", "");
        assertTrue(Config.idIsNull("AS_AD_ID_FEED"));
        assertTrue(Config.idIsNull("AS_AD_ID_NATIVE"));
        assertTrue(Config.idIsNull("AS_NOT_STORED"));
        assertFalse(Config.idIsNull("AS_AD_ID_SPLASH"));
    }

    @Test
    public void storedListOverridesTheConfiguredIdOnceInitArrRuns() {
        // Before initArr runs, the half-interstitial list holds only the configured id.
        assertArrayEquals(new String[]{Config.AD_ID_HALFSCREEN_VIDEO}, Config.getAdIdHalfInterArr());
        SPUtils.put("half_inter_id", "h1,h2");
        SPUtils.put("reward_id", "r1");

        // Stored comma-separated lists replace the configured ids only once initArr runs. The feed
        // list has nothing stored, so it keeps its single configured id.
        Config.initArr();

        assertArrayEquals(new String[]{"h1", "h2"}, Config.AD_ID_HALFINTER_ARR);
        assertArrayEquals(new String[]{"r1"}, Config.AD_ID_REWARD_ARR);
        assertArrayEquals(new String[]{Config.AD_ID_FEED}, Config.AD_ID_FEED_ARR);
    }

    @Test
    public void initConfigReadsIdPrefixedMetaDataWhenIsGameIsGame() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("IS_GAME", "id_GAME");
        metaData.putString("OPEN_DEBUG", "id_open");
        metaData.putString("AD_ID_SPLASH", "id_945");
        metaData.putString("AD_ID_FEED", "946");
        // Replaces the package's meta-data in place, so the next initConfig call reads this
        // bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        Config.initConfig(app);

        // Per these asserts, an "id_" prefix is stripped from a value, a value without the prefix
        // becomes "0", and IS_GAME of "GAME" sets IS_OUT_GAME.
        assertEquals("GAME", Config.IS_GAME);
        assertTrue(Config.IS_OUT_GAME);
        assertEquals("open", Config.IS_OPEN_DEBUG);
        assertEquals("945", Config.AD_ID_SPLASH);
        assertEquals("0", Config.AD_ID_FEED);
        assertArrayEquals(new String[]{"0"}, Config.AD_ID_FEED_ARR);
    }
}
