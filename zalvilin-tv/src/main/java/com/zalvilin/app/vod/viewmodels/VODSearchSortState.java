/*
 * Mutable holder for the current VOD search text and sort order.
 */
package com.zalvilin.app.vod.viewmodels;

import com.zalvilin.app.services.stalker.models.vod.VOD;

public class VODSearchSortState {
    public String searchCriteria;
    public VOD.SortBy sortBy;
}
