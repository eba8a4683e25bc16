package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ad SDK's download confirm info, which the splash callbacks carry.
 */
public class ATNetworkConfirmInfo {
}
