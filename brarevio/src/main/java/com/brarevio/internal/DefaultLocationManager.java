/*
 * Keeps the device's most recent location for the SDK. The constructor picks a provider from the
 * granted permissions, seeds lastLocation with that provider's last known fix and registers this
 * object for updates, with the interval and distance read from preferences. onLocationChanged then
 * replaces the cached value that getLocation() returns. With no permission, no location service or
 * a failing request, getLocation() keeps returning null or the initial fix.
 */
package com.brarevio.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

public class DefaultLocationManager implements LocationListener, LocationManager {
  private final String logTag = DefaultLocationManager.class.getSimpleName();

  private SPXContext context;

  private Location lastLocation;

  public DefaultLocationManager(SPXContext context) {
    this.context = context;

    // The defaults ask for updates at least 35000 ms apart and after moves of at least 100 m.
    long minUpdateTime = this.context.getPreferences().getLong("dlm.min_update_time", 35000);
    float minUpdateDistance = this.context.getPreferences().getFloat("dlm.min_update_distance", 100.0f);
    lastLocation = null;

    // Determine the permitted Location Provider based on permissions
    String provider = null;
    // Coarse permission is checked first and selects the network provider; fine permission,
    // checked only when coarse is missing, selects the passive provider.
    if (hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
      provider = android.location.LocationManager.NETWORK_PROVIDER;
    } else if (hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
      provider =  android.location.LocationManager.PASSIVE_PROVIDER;
    }

    // If we've got permission, start requesting and listening for updates
    if (provider != null) {
      final android.location.LocationManager locationManager =
          (android.location.LocationManager) this.context.getContext().getSystemService(Context.LOCATION_SERVICE);

      if (locationManager != null) {
        try {
          // Returns null when the provider has no cached fix, so getLocation() stays null until
          // the first update arrives.
          lastLocation = locationManager.getLastKnownLocation(provider);

          locationManager.requestLocationUpdates(provider, minUpdateTime, minUpdateDistance, this);
        } catch (Exception e) {
          // Loc might not be enabled
          SPXLog.warn(logTag, "Location not enabled.");
        }
      }
    } else {
      SPXLog.warn(logTag, "Location permission not granted.");
    }
  }

  /**
   * True only when the context reports the permission as PERMISSION_GRANTED.
   */
  private boolean hasPermission(String permission) {
    return context.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public Location getLocation() {
    return lastLocation;
  }

  @Override
  public void onLocationChanged(Location location) {
    lastLocation = location;
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }
}
