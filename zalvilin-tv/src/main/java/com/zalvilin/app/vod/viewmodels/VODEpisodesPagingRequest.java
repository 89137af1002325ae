/*
 * Key for paging the episodes of one season of a VOD. It holds the VOD and season objects, but
 * equality and hashing use only their ids. So two requests built from different instances with the
 * same VOD id and season id match, and any map or cache keyed on this class treats them as the
 * same request.
 */
package com.zalvilin.app.vod.viewmodels;

import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;

import java.util.Objects;

public class VODEpisodesPagingRequest {
    private final VOD vod;
    private final VODSeason season;

    public VODEpisodesPagingRequest(VOD vod, VODSeason season) {
        this.vod = vod;
        this.season = season;
    }

    public VOD getVOD() {
        return vod;
    }

    public VODSeason getSeason() {
        return season;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        VODEpisodesPagingRequest that = (VODEpisodesPagingRequest) object;
        // A missing vod or season becomes a null id. Two requests that both lack a season compare
        // equal if their VOD ids match.
        Long vodId = this.vod != null ? vod.getVodId() : null;
        Long thatVodId = that.vod != null ? that.vod.getVodId() : null;
        Long seasonId = this.season != null ? season.getId() : null;
        Long thatSeasonId = that.season != null ? that.season.getId() : null;
        return Objects.equals(vodId, thatVodId) &&
                Objects.equals(seasonId, thatSeasonId);
    }

    @Override
    public int hashCode() {
        Long vodId = this.vod != null ? vod.getVodId() : null;
        Long seasonId = this.season != null ? season.getId() : null;
        return Objects.hash(vodId, seasonId);
    }
}
