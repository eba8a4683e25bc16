package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in, not part of the AnyThink ad SDK: what the stand-in ad formats share. A load answers
 * on the main thread: loaded when ATSDK was initialised and the placement id is set, else a load
 * error saying which. A show of a ready ad answers shown at once and ends PLAY_MILLIS later; a
 * show of an ad that is not ready answers nothing.
 */
public abstract class StubAd {

    public static final long PLAY_MILLIS = 5000;

    private final String placementId;
    private boolean ready;

    protected StubAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadError(AdError error);

    protected abstract void onShown();

    protected abstract void onPlayEnd();

    protected void startLoad() {
        post(() -> {
            String error = !ATSDK.isInit ? "ATSDK is not initialised"
                    : placementId == null || placementId.isEmpty() ? "placement id is empty" : null;
            ready = error == null;
            if (ready) {
                onLoaded();
            } else {
                onLoadError(new AdError(error));
            }
        }, 0);
    }

    public boolean isAdReady() {
        return ready;
    }

    protected void startShow() {
        if (!ready) {
            return;
        }
        ready = false;
        post(this::onShown, 0);
        post(this::onPlayEnd, PLAY_MILLIS);
    }

    private static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
