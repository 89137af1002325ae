/*
 * Mutable holder for the favourites search text and chosen sort order.
 */
package com.zalvilin.app.vod;

import com.zalvilin.app.services.stalker.models.vod.VOD;

public class FavouritesState {
    public String searchCriteria;
    public VOD.SortBy sortBy;
}
