/*
 * Launches the app under Robolectric the way Android does: the manifest's application runs
 * onCreate, then the package's launch intent is resolved and that activity is driven through
 * create, start and resume. It then prints the launch screen's view tree and a few stored values,
 * and asserts nothing.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would (the Application from the manifest, then the launcher
 * activity) and prints what the launch screen holds. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher, which makes the next line throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher activity: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
        // Reads the game's own preferences file and prints 0 when gold was never stored.
        System.out.println("playerprefs gold = " + activity.getSharedPreferences("com.gzcc.bbmnq233.v2.playerprefs", Context.MODE_PRIVATE).getInt("gold", 0));
        System.out.println("app_launch = " + SPUtils.getLong("app_launch", 0L));
        System.out.println("AS_CHANNEL = " + Config.getId("AS_CHANNEL") + ", AS_AD_ID_SPLASH = " + Config.getId("AS_AD_ID_SPLASH"));
    }

    private static void print(View view, String indent) {
        // Views without an id print no id part; a set id is printed by its resource entry name.
        String id = view.getId() == View.NO_ID ? "" : " id/" + view.getResources().getResourceEntryName(view.getId());
        String image = view instanceof ImageView ? " drawable=" + ((ImageView) view).getDrawable() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + image);
        // Recurses depth first, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
