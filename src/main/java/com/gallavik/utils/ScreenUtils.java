/*
 * Gives the pixel size of the activity's display through the default display's getSize, filling a
 * fresh Point on each call.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtils {

    public static int getAppScreenWidth(Activity activity) {
        return getAppScreenSize(activity).x;
    }

    public static int getAppScreenHeight(Activity activity) {
        return getAppScreenSize(activity).y;
    }

    /**
     * Both the width and height calls come through here, so each one queries the display
     * separately.
     */
    private static Point getAppScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
