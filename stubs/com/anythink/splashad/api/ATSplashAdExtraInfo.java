package com.anythink.splashad.api;

/**
 * Stand-in for the AnyThink ad SDK's splash dismiss info.
 */
public class ATSplashAdExtraInfo {
}
