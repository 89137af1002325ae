/*
 * One row of watched_history: which VOD, season and episode it covers, the position, when it was
 * last watched, and the profile. Room fills it through the five-argument constructor, which leaves
 * profileId null until it is set. The two-argument constructor ties a VOD to a profile and leaves
 * the position and time null. VOD.updateWatchedHistory copies the progress and timestamp from such
 * a row.
 */
package com.zalvilin.app.services.stalker.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The saved playback position of a VOD (or of one episode of a series) for a profile.
 */
@Entity(tableName = "watched_history")
public class WatchedHistory {

    /**
     * Null until Room inserts the row and generates the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private Long id;
    @ColumnInfo(name = "vod_id")
    private Long vodId;
    @ColumnInfo(name = "season_id")
    private Long seasonId;
    @ColumnInfo(name = "episode_id")
    private Long episodeId;
    /**
     * Playback position in milliseconds.
     */
    @ColumnInfo(name = "progress")
    private Long progress;
    /**
     * Stored in the last_watched_date column, the same column name VOD uses for its copy of this
     * value.
     */
    @ColumnInfo(name = "last_watched_date")
    private Long lastWatchedTimestamp;
    @ColumnInfo(name = "profile_id")
    private Long profileId;

    public WatchedHistory(Long vodId, Long seasonId, Long episodeId, Long progress, Long lastWatchedTimestamp) {
        this.vodId = vodId;
        this.seasonId = seasonId;
        this.episodeId = episodeId;
        this.progress = progress;
        this.lastWatchedTimestamp = lastWatchedTimestamp;
    }

    @Ignore
    public WatchedHistory(Long vodId, Long profileId) {
        this.vodId = vodId;
        this.profileId = profileId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive long, while getId returns a boxed Long that is null before insert.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Long getVodId() {
        return vodId;
    }

    public void setVodId(Long vodId) {
        this.vodId = vodId;
    }

    public Long getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(Long seasonId) {
        this.seasonId = seasonId;
    }

    public Long getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(Long episodeId) {
        this.episodeId = episodeId;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Long getLastWatchedTimestamp() {
        return lastWatchedTimestamp;
    }

    public void setLastWatchedTimestamp(Long lastWatchedTimestamp) {
        this.lastWatchedTimestamp = lastWatchedTimestamp;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }
}
