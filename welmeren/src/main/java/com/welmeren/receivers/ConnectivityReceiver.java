/*
 * On each broadcast it receives, checks Utils.isNetworkAvailable and runs the Runnable given at
 * construction only when a network is reported.
 */
package com.welmeren.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmeren.common.utils.Utils;

/**
 * Runs its callback when the network comes back.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final Runnable onConnected;

    public ConnectivityReceiver(Runnable onConnected) {
        this.onConnected = onConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast that finds a network runs the callback again.
        if (Utils.isNetworkAvailable(context)) {
            onConnected.run();
        }
    }
}
