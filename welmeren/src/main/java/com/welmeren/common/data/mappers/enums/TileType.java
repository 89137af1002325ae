/*
 * Maps a tile's type string to a kind, case-insensitively; null or an unknown name such as
 * "podcast" falls back to VOD.
 */
package com.welmeren.common.data.mappers.enums;

/**
 * The kinds of content a tile opens.
 */
public enum TileType {
    VOD, LIVE, REPLAY, AUDIO, PROGRAMME, EPG_UPCOMING, LIVE_EVENT, SERIES, COMPETITION;

    public static TileType from(String type) {
        for (TileType tileType : values()) {
            if (tileType.name().equalsIgnoreCase(type)) {
                return tileType;
            }
        }
        return VOD;
    }
}
