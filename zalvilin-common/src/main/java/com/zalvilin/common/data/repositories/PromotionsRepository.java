/*
 * Fetches the featured tiles from the URL held in the stored startup config and returns them
 * sorted by their order value, lowest first. The request runs on the io scheduler. A response with
 * no tvplayer section or no tile list gives an empty list, not an error.
 */
package com.zalvilin.common.data.repositories;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Featured tiles from url_featured_tiles, in their "order".
 */
public class PromotionsRepository {

    private final TVPlayerAPIDataSource apiDataSource;
    private final SharedPrefDataSource sharedPref;

    public PromotionsRepository(TVPlayerAPIDataSource apiDataSource, SharedPrefDataSource sharedPref) {
        this.apiDataSource = apiDataSource;
        this.sharedPref = sharedPref;
    }

    public Observable<List<FeaturedTile>> getFeaturedTiles() {
        // Deferring means the startup config is read when a subscriber arrives, not when
        // getFeaturedTiles is called, so a startup stored in between is still used.
        return Observable.defer(() -> apiDataSource.getFeaturedTiles(sharedPref.getStartup().getUrlFeaturedTiles())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // The tiles are copied into a new list, so the sort below leaves the
                    // response's own list unchanged.
                    List<FeaturedTile> tiles = response.getTvplayer() != null && response.getTvplayer().getFeaturedTiles() != null
                            ? new ArrayList<>(response.getTvplayer().getFeaturedTiles()) : new ArrayList<FeaturedTile>();
                    // Collections.sort is stable, so tiles with equal order keep their response
                    // order; orders 3, 1a, 1b come out as 1a, 1b, 3.
                    Collections.sort(tiles, new Comparator<FeaturedTile>() {
                        @Override
                        public int compare(FeaturedTile a, FeaturedTile b) {
                            return Integer.compare(a.getOrder(), b.getOrder());
                        }
                    });
                    return tiles;
                }));
    }
}
