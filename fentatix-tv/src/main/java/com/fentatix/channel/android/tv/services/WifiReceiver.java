/*
 * Relays network-change broadcasts that carry a NetworkInfo extra to in-process listeners through
 * LocalBroadcastManager, passing the same Intent on unchanged.
 */
package com.fentatix.channel.android.tv.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentatix.commons.utils.HCNXLog;

public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        HCNXLog.i("WifiReceiver", "onReceive... ");
        // Intents without the extra are only logged and are not relayed.
        if (null != info) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            HCNXLog.i("WifiReceiver", "Connected: " + info.isConnected());
        }
    }
}
