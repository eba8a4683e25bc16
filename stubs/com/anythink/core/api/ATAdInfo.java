package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ad SDK's ad info, which its callbacks carry.
 */
public class ATAdInfo {
}
