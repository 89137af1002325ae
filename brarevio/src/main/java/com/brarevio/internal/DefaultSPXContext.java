package com.brarevio.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.NetworkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The services the SDK runs on, made once by SpotX.init: the "spotx_sdk" preferences, the network
 * pool, the location source and the advertising id (fetched in the background at once). Requests
 * go over https when TLS is there, unless the string preference "network_manager.secure" is
 * "false".
 */
public class DefaultSPXContext implements SPXContext {

    private final Context context;
    private final SharedPreferences preferences;
    private final ExecutorService executorService;
    private final NetworkManager networkManager;
    private final LocationManager locationManager;
    private final AdvertisingInfo advertisingInfo;

    public DefaultSPXContext(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("spotx_sdk", Context.MODE_PRIVATE);
        this.executorService = Executors.newCachedThreadPool();
        this.networkManager = new DefaultNetworkManager(this);
        this.locationManager = new DefaultLocationManager(this);
        this.advertisingInfo = new AdvertisingInfo(this);
        this.advertisingInfo.start();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public NetworkManager getNetworkManager() {
        networkManager.setSecure(!"false".equals(preferences.getString("network_manager.secure", null)));
        return networkManager;
    }

    @Override
    public LocationManager getLocationManager() {
        return locationManager;
    }

    @Override
    public AdvertisingInfo.Info getAdvertisingInfo() {
        return advertisingInfo.getInfo();
    }

    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }
}
