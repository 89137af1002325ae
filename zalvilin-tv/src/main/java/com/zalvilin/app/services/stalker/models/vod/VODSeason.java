/*
 * Holds one season of a video-on-demand title as an immutable value, decoded from JSON by
 * VODSeasonDeserializer. All seven fields are final and set once in the constructor. equals and
 * hashCode both cover every field, so two seasons built from identical values compare equal and
 * hash alike, which suits map keys and set members.
 */
package com.zalvilin.app.services.stalker.models.vod;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.services.stalker.deserializers.VODSeasonDeserializer;

import java.util.Objects;

@JsonAdapter(VODSeasonDeserializer.class)
public class VODSeason {

    private final long id;
    private final long videoId;
    private final long seasonNumber;
    private final String seasonName;
    private final String seasonOriginalName;
    private final long seasonSeries;
    private final String name;

    public VODSeason(
            long id,
            long videoId,
            long seasonNumber,
            String seasonName,
            String seasonOriginalName,
            long seasonSeries,
            String name
    ) {
        this.id = id;
        this.videoId = videoId;
        this.seasonNumber = seasonNumber;
        this.seasonName = seasonName;
        this.seasonOriginalName = seasonOriginalName;
        this.seasonSeries = seasonSeries;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSeasonOriginalName() {
        return seasonOriginalName;
    }

    public long getSeasonSeries() {
        return seasonSeries;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VODSeason vodSeason = (VODSeason) o;
        // Primitive fields are compared first. Objects.equals handles the three strings, so two
        // nulls count as equal.
        return id == vodSeason.id &&
                videoId == vodSeason.videoId &&
                seasonNumber == vodSeason.seasonNumber &&
                seasonSeries == vodSeason.seasonSeries &&
                Objects.equals(seasonName, vodSeason.seasonName) &&
                Objects.equals(seasonOriginalName, vodSeason.seasonOriginalName) &&
                Objects.equals(name, vodSeason.name);
    }

    @Override
    public int hashCode() {
        // Each 64-bit field is folded to 32 bits by XORing its high half into its low half, as
        // Long.hashCode does, and the fields are combined with the multiplier 31. Null strings add
        // 0. Example: id 1 folds to 1, and with videoId 0 the running value becomes 31 * 1 + 0 =
        // 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (videoId ^ (videoId >>> 32));
        result = 31 * result + (int) (seasonNumber ^ (seasonNumber >>> 32));
        result = 31 * result + (seasonName != null ? seasonName.hashCode() : 0);
        result = 31 * result + (seasonOriginalName != null ? seasonOriginalName.hashCode() : 0);
        result = 31 * result + (int) (seasonSeries ^ (seasonSeries >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
