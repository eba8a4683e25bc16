/*
 * Tracks which activity is resumed so that ad code can find a host without keeping it alive.
 * Resume stores the activity, and pause clears it only if it is the same one. Because of that, a
 * late pause from an old activity, arriving after the next one resumed, leaves the new one in
 * place.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity now resumed, held weakly.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so that any caller can read it; the weak reference lets a finished activity be
     * collected.
     */
    private static WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    /**
     * Returns null between a pause and the next resume.
     */
    public static Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
