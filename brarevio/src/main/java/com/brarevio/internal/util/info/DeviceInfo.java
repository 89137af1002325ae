/*
 * Gathers device metrics for an ad request from an SPXContext: network details, location, hardware
 * and OS identifiers, language and screen size. The constructor caches the telephony and
 * connectivity services and, only when ACCESS_NETWORK_STATE is granted, a snapshot of the active
 * network. getConnectionType reads that cached snapshot, so a network change after construction is
 * not seen until a new instance is built. Location is asked of the context's LocationManager on
 * every call, and screen size is read from the default display on every call.
 */
package com.brarevio.internal.util.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.SPXContext;

import java.util.Locale;

/**
 * This class represents the handling device. It collects and exposes the device metrics
 * needed for an ad request.
 */
public final class DeviceInfo {
    public static final String TAG = DeviceInfo.class.getSimpleName();

    private SPXContext context;

    private LocationManager locationManager;

    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    /**
     * Constructs the device info provider.
     * @param context The environment context for this device.
     */
    public DeviceInfo(final SPXContext context) {
        this.context = context;

        this.locationManager = this.context.getLocationManager();

        // Get telephony/connectivity managers and init network details
        this.telephonyManager = (TelephonyManager) context.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the permission is missing or there is no active network; getConnectionType
        // then reports UNKNOWN, code 0.
        this.networkInfo = this.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                ? this.connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * Maps a TelephonyManager subtype constant to a ConnectionType code, e.g. NETWORK_TYPE_HSPA
     * gives CELLULAR_DATA_3G, code 4, and LTE gives 5; any value not listed falls to UNKNOWN's
     * code 0.
     */
    private int mapNetworkSubtype(final int networkType) {
        int connectionType;

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                connectionType = ConnectionType.CELLULAR_DATA_2G.getCode();
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                connectionType = ConnectionType.CELLULAR_DATA_3G.getCode();
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                connectionType = ConnectionType.CELLULAR_DATA_4G.getCode();
                break;
            default: // Unknown
                connectionType = ConnectionType.UNKNOWN.getCode();
                break;
        }

        return connectionType;
    }

    /**
     * checkCallingOrSelfPermission passes if either the calling process or this app holds the
     * permission.
     */
    private boolean hasPermission(final String permission) {
        return this.context.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get the carrier code of the device, via the telephony manager.
     * @return The carrier code of the device.
     */
    public String getCarrier() {
        String carrier = null;
        if (this.telephonyManager != null) {
            carrier = this.telephonyManager.getNetworkOperator();
            // An empty operator string is turned into null, so callers only need a null test; the
            // result is also null when no telephony service was obtained.
            if (carrier != null && carrier.isEmpty())
                carrier = null;
        }
        return carrier;
    }

    /**
     * Get the network connection type.
     * @return The connection type of the device.
     */
    public int getConnectionType() {
        int connectionType;

        // Requires the cached services and network snapshot to exist and the permission to still
        // be granted at call time; otherwise the result is UNKNOWN.
        if (this.connectivityManager != null && this.networkInfo != null && this.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                && this.connectivityManager != null
                && this.networkInfo != null) {

            switch (this.networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: /* Cellular */
                    // Mobile networks are resolved by subtype, so an LTE connection yields 5
                    // rather than one generic cellular code.
                    connectionType = this.mapNetworkSubtype(this.networkInfo.getSubtype());
                    break;
                case ConnectivityManager.TYPE_ETHERNET: /* Ethernet */
                    connectionType = ConnectionType.ETHERNET.getCode();
                    break;
                case ConnectivityManager.TYPE_WIFI: /* WiFi */
                    connectionType = ConnectionType.WIFI.getCode();
                    break;
                // Any other network type reports UNKNOWN, the same as having no network at all.
                default:
                    connectionType = ConnectionType.UNKNOWN.getCode();
            }
        } else {
            connectionType = ConnectionType.UNKNOWN.getCode();
        }

        return connectionType;
    }

    public String getCountry() {
        // Three-letter ISO country from the resources configuration locale. This can differ from
        // Locale.getDefault(), which getLanguage uses.
        return this.context.getContext().getResources().getConfiguration().locale.getISO3Country();
    }

    /**
     * Get the latitude of this device.
     * @return The latitude of the current location, or 0 if there is none.
     */
    public double getLatitude() {
        Location location = this.locationManager.getLocation();
        // With no fix this returns 0.0, which callers cannot tell apart from a real reading at
        // latitude zero.
        return location != null ? location.getLatitude() : 0.0f;
    }

    /**
     * Queries the location separately from getLatitude, so the two values can come from different
     * fixes if the location changes between calls.
     */
    public double getLongitude() {
        Location location = this.locationManager.getLocation();
        return location != null ? location.getLongitude() : 0.0f;
    }

    /**
     * Manufacturer, model and OS release come from static Build fields and need no context.
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Uses the default JVM locale's language code, for example "en", not the resources
     * configuration that getCountry reads.
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Display.getSize reports pixels for the current rotation, so width and height swap when the
     * device is rotated.
     */
    public int getScreenWidth()  {
        WindowManager wm = (WindowManager) this.context.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Fetched fresh on each call, like the width, so it follows rotation and display changes.
     */
    public int getScreenHeight()  {
        WindowManager wm = (WindowManager) this.context.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
}
