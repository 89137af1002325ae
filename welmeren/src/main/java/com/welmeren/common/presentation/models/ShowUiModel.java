/*
 * Mutable holder for one show's details-screen data, filled field by field and read through
 * getters or the public fields directly. The two lists and the nested download state start as
 * empty objects, so readers need no null check on them. The strings, date-times and tile type have
 * no default and stay null until set.
 */
package com.welmeren.common.presentation.models;

import com.welmeren.common.data.mappers.enums.TileType;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A show (programme, episode, film or channel) ready to show on a details screen.
 */
public class ShowUiModel {

    public String id;
    public String showId;
    public String channelId;
    public TileType tileType;
    public String title;
    public String imageUrl;
    public String description;
    public String synopsis;
    public String label;
    public String guidance;
    public String streamUrl;
    /**
     * Copied unchanged into PlaybackItem by both of its factory methods.
     */
    public int duration;
    /**
     * Utils.formatSeasonEpisode returns an empty string unless both this and episodeNumber are
     * above zero, so the default 0 means unknown.
     */
    public int seasonNumber;
    public int episodeNumber;
    public DateTime airedTime;
    public DateTime startTime;
    public DateTime endTime;
    public String logoUrl;
    public String logoFallbackUrl;
    /**
     * Starts empty, and Utils.hasFreeEntitlement treats an empty list as free content.
     */
    public List<String> entitlements = new ArrayList<>();
    public List<SectionUiModel> sections = new ArrayList<>();
    public String date;
    /**
     * A long, unlike duration. PlaybackItem.create copies this value, while PlaybackItem.from
     * takes a position from its caller instead.
     */
    public long resumePosition;
    public boolean inWatchlist;
    public boolean downloadable;
    public boolean showPlayButton;
    public boolean showSubscribeButton;
    public boolean showLoginButton;
    public boolean showAlternativeLogin;
    public boolean contentBlocked;
    /**
     * Created with the model, so callers can read state and progress without a null check. A fresh
     * one has state -1, which falls among the "none" values.
     */
    public DownloadState downloadState = new DownloadState();

    /**
     * Download progress: state 0 queued, 1 downloading, 2 and 6 done; other values none.
     */
    public static class DownloadState {
        public int state = -1;
        public float progress;
    }

    /**
     * The download id is the show's own id, so this and getId always return the same value.
     */
    public String getDownloadId() {
        return id;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public String getId() {
        return id;
    }

    public String getShowId() {
        return showId;
    }

    public String getChannelId() {
        return channelId;
    }

    public TileType getTileType() {
        return tileType;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getLabel() {
        return label;
    }

    public String getGuidance() {
        return guidance;
    }

    public int getDuration() {
        return duration;
    }

    public DateTime getAiredTime() {
        return airedTime;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLogoFallbackUrl() {
        return logoFallbackUrl;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }

    public List<SectionUiModel> getSections() {
        return sections;
    }
}
