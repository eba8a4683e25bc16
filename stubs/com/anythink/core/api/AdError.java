package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ad SDK's error: the text of the failure.
 */
public class AdError {

    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
