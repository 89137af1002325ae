// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4;

/**
 * Settings of the v4 ad players. The SDK itself (context, preferences, network) is the one
 * com.brarevio.v3.SpotX.init sets up; the players call it themselves.
 */
public final class SpotX {

    private SpotX() { }

    /** Test mode: when true, ad requests ask for test demand. */
    public static boolean testMode = false;
}
