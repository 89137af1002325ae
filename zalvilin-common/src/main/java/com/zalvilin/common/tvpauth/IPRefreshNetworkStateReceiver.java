package com.zalvilin.common.tvpauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/**
 * On a connectivity change to a connected network, drops the HTTP connections made on the old
 * network and starts IPConfigService to find the new public IP.
 */
public class IPRefreshNetworkStateReceiver extends BroadcastReceiver {

    private final Intent ipConfigServiceIntent;
    private final OkHttpClient okHttpClient;

    public IPRefreshNetworkStateReceiver(Intent ipConfigServiceIntent, OkHttpClient okHttpClient) {
        this.ipConfigServiceIntent = ipConfigServiceIntent;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            okHttpClient.connectionPool().evictAll();
            context.startService(ipConfigServiceIntent);
        }
    }
}
