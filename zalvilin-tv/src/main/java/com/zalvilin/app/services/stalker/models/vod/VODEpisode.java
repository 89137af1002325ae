/*
 * Holds one episode of a video-on-demand season. Every field except imageURL is final and set once
 * in the constructor. imageURL can be attached later and reads back as an empty Optional until it
 * is set.
 */
package com.zalvilin.app.services.stalker.models.vod;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.services.stalker.deserializers.VODEpisodeDeserializer;

import java.util.Optional;

/**
 * Gson sends every VODEpisode through this deserializer, nested ones included, and does not use
 * its reflective field mapping for this class.
 */
@JsonAdapter(VODEpisodeDeserializer.class)
public class VODEpisode {

    private final long id;
    private final long seasonId;
    private final long seriesNumber;
    private final String seriesName;
    private final String name;

    private String imageURL;

    public VODEpisode(
            long id,
            long seasonId,
            long seriesNumber,
            String seriesName,
            String name
    ) {
        this.id = id;
        this.seasonId = seasonId;
        this.seriesNumber = seriesNumber;
        this.seriesName = seriesName;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public long getSeriesNumber() {
        return seriesNumber;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getName() {
        return name;
    }

    public Optional<String> getImageURL() {
        return Optional.ofNullable(imageURL);
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
