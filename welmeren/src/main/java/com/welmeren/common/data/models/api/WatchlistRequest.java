package com.welmeren.common.data.models.api;

/**
 * Body of the watchlist add and remove calls.
 */
public class WatchlistRequest {
    public String id;

    public WatchlistRequest(String id) {
        this.id = id;
    }
}
