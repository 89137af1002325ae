/*
 * Supplies a current Android Location; DeviceInfo maps a null result to zero coordinates.
 */
package com.brarevio.internal.core;

import android.location.Location;

public interface LocationManager {

	Location getLocation();

}
