/*
 * Robolectric tests that build SplashActivity through setup() and check what its launch leaves
 * behind and how its back-press exit dialog behaves. Each test builds its own activity, then reads
 * the results back from shared preferences, the window, the log, the view tree and the static
 * SPLASH_ACTIVITY_IS_GAMEOVER flag.
 */
package com.gallavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gallavik.R;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchScreenSetsGoldRunsHooksShowsIconAndStampsLaunch() {
        // Taken before setup, so a launch stamp written while the activity starts must be at or
        // after it.
        long before = System.currentTimeMillis();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The default of 0 makes the check fail if the activity wrote no gold into this
        // preferences file.
        assertEquals(888888888, activity.getSharedPreferences("com.gzcc.bbmnq233.v2.playerprefs", Context.MODE_PRIVATE).getInt("gold", 0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(activity.getWindow().hasFeature(android.view.Window.FEATURE_ACTION_BAR));
        // The stubbed launch hooks log under their own class names, so a non-empty log shows that
        // each one ran.
        assertFalse(ShadowLog.getLogsForTag("com.unity.wx.r").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("com.unity.hj.k").isEmpty());
        ImageView icon = activity.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(SPUtils.getLong("app_launch", 0L) >= before);
    }

    @Test
    public void exitDialogContinuesOrExits() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the activity's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button only dismisses the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press opens a new dialog, so the latest one is fetched again rather than
        // the one already dismissed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button sets the static flag and finishes the activity.
        assertTrue(SplashActivity.SPLASH_ACTIVITY_IS_GAMEOVER);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogIsEnglishOnAnOutChannel() {
        // Stored before the activity is built, so the channel is already set whenever the activity
        // reads it.
        SPUtils.put("AS_AD_CHANNEL", "toponout");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        assertEquals("Exit the game.", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
