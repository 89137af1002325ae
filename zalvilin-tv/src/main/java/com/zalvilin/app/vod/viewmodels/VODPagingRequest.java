/*
 * Key for one paged VOD listing, made of a genre filter, search text and sort order. All three
 * feed equals and hashCode, so changing any one of them gives a distinct key.
 */
package com.zalvilin.app.vod.viewmodels;

import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;

import java.util.Objects;

public class VODPagingRequest {
    private final VODGenre vodGenre;
    private final String searchCriteria;
    private final VOD.SortBy sortBy;

    public VODPagingRequest(VODGenre vodGenre, String searchCriteria, VOD.SortBy sortBy) {
        this.vodGenre = vodGenre;
        this.searchCriteria = searchCriteria;
        this.sortBy = sortBy;
    }

    public VODGenre getVodGenre() {
        return vodGenre;
    }

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public VOD.SortBy getSortBy() {
        return sortBy;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        VODPagingRequest that = (VODPagingRequest) object;
        // The genre uses VODGenre's own equals, not an id comparison. A null genre or null search
        // text matches only another null. sortBy is compared by reference.
        return Objects.equals(vodGenre, that.vodGenre) && Objects.equals(searchCriteria, that.searchCriteria) && sortBy == that.sortBy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(vodGenre, searchCriteria, sortBy);
    }
}
