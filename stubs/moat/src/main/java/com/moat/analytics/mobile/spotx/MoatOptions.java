// Stand-in for the Moat viewability SDK flavour the ad SDK (com.brarevio) calls: it measures
// nothing and sends nothing; trackers only keep the events they are handed.
package com.moat.analytics.mobile.spotx;

public class MoatOptions {
}
