/*
 * Enumerates network connection kinds, each with a display description returned by toString and a
 * numeric code from getCode; DeviceInfo reports these codes, with UNKNOWN's 0 as fallback.
 */
package com.brarevio.internal.util.info;

public enum ConnectionType {
    UNKNOWN("Unknown", 0),
    ETHERNET("Ethernet", 1),
    WIFI("Wifi", 2),
    CELLULAR_DATA_2G("Cellular data - 2G", 3),
    CELLULAR_DATA_3G("Cellular data - 3G", 4),
    CELLULAR_DATA_4G("Cellular data - 4G", 5);

    private String description;
    private int code;

    private ConnectionType(final String description, final int code) {
        this.description = description;
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return description;
    }
}
