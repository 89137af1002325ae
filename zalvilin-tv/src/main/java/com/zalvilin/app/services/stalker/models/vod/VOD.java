/*
 * Describes a movie or series: catalogue fields from the portal, up to four genre ids, and
 * per-profile columns for favourite and watch progress. It also carries in-memory playback data
 * that is not stored: a playback URL, a chosen episode, the seasons and the last history row. As
 * TrackMetaData it uses name as the title and derives every duration from timeMins. The progress
 * ratio is progress divided by that duration. updateWatchedHistory and clearWatchedHistory change
 * progress, timestamp and lastWatched together. Equality and hash use only vodId.
 */
package com.zalvilin.app.services.stalker.models.vod;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.media.TrackMetaData;
import com.zalvilin.app.services.stalker.deserializers.VODDeserializer;
import com.zalvilin.app.services.stalker.models.WatchedHistory;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * A movie or series of the portal's VOD catalogue. Stored in the vod table for favourites and
 * watch progress, one row per VOD and profile; Gson builds it through VODDeserializer.
 */
@Entity(tableName = "vod", primaryKeys = {"vod_id", "profile_id"})
@JsonAdapter(VODDeserializer.class)
public class VOD implements TrackMetaData {

    /**
     * The sort orders the portal's get_ordered_list accepts (sent lowercased as sortby).
     */
    public enum SortBy {
        ADDED, NAME, RATING, NUMBER, TOP
    }

    // Part of the composite key together with profileId, so it must not be null.
    @NonNull
    @ColumnInfo(name = "vod_id")
    private Long vodId;

    @ColumnInfo(name = "name")
    private String name;

    // The only source for every duration getter. A value of 0 gives a duration of 0 and a progress
    // ratio of 0.
    @ColumnInfo(name = "time_mins")
    private int timeMins;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "director")
    private String director;

    @ColumnInfo(name = "actors")
    private String actors;

    @ColumnInfo(name = "year")
    private int year;

    @ColumnInfo(name = "rating")
    private double rating;

    @ColumnInfo(name = "rating_mpaa")
    private String ratingMPAA;

    @ColumnInfo(name = "age")
    private String age;

    @ColumnInfo(name = "country")
    private String country;

    @ColumnInfo(name = "screenshot_uri")
    private String screenshotURI;

    // The portal constructor passes only screenshotURI, so this stays null until it is set.
    @ColumnInfo(name = "screenshot_url")
    private String screenshotURL;

    @ColumnInfo(name = "genres_string")
    private String genresString;

    @ColumnInfo(name = "url")
    private String url;

    // The portal constructor takes all four genre ids as primitives, so they are non-null when
    // built that way.
    @ColumnInfo(name = "genre1id")
    private Long genre1id;

    @ColumnInfo(name = "genre2id")
    private Long genre2id;

    @ColumnInfo(name = "genre3id")
    private Long genre3id;

    @ColumnInfo(name = "genre4id")
    private Long genre4id;

    @ColumnInfo(name = "is_favourite")
    private boolean isFavourite;

    @ColumnInfo(name = "category_id")
    private Long categoryId;

    // Compared against getDurationInMillis in getProgressRatio, so it is read as milliseconds.
    @ColumnInfo(name = "progress")
    private Long progress;

    @ColumnInfo(name = "last_watched_date")
    private Long lastWatchedDateTimestamp;

    @ColumnInfo(name = "is_series")
    private boolean isSeries;

    // No constructor sets it. It has to be given through setProfileId before Room stores the row,
    // because the column is part of the non-null key.
    @NonNull
    @ColumnInfo(name = "profile_id")
    private Long profileId;

    // transient keeps Gson from serializing these fields, and @Ignore keeps Room from storing
    // them.
    @Ignore
    private transient String playbackURL;
    @Ignore
    private transient VODEpisode episode;
    @Ignore
    private transient List<VODSeason> seasons;
    @Ignore
    private transient WatchedHistory lastWatched;

    // Room's constructor. It takes every stored column except profileId.
    public VOD(Long vodId, String name, int timeMins, String description, String director, String actors, int year, double rating, String ratingMPAA, String age, String country, String screenshotURI, String screenshotURL, String genresString, String url, Long genre1id, Long genre2id, Long genre3id, Long genre4id, boolean isFavourite, Long categoryId, Long progress, Long lastWatchedDateTimestamp, boolean isSeries) {
        this.vodId = vodId;
        this.name = name;
        this.timeMins = timeMins;
        this.description = description;
        this.director = director;
        this.actors = actors;
        this.year = year;
        this.rating = rating;
        this.ratingMPAA = ratingMPAA;
        this.age = age;
        this.country = country;
        this.screenshotURI = screenshotURI;
        this.screenshotURL = screenshotURL;
        this.genresString = genresString;
        this.url = url;
        this.genre1id = genre1id;
        this.genre2id = genre2id;
        this.genre3id = genre3id;
        this.genre4id = genre4id;
        this.isFavourite = isFavourite;
        this.categoryId = categoryId;
        this.progress = progress;
        this.lastWatchedDateTimestamp = lastWatchedDateTimestamp;
        this.isSeries = isSeries;
    }

    // Builds a portal item with no screenshotURL, not a favourite, and no progress or timestamp.
    @Ignore
    public VOD(long id, String name, int time, String description, String director, String actors, int year,
               double rating, String ratingMPAA, String age, String country, String screenshotURI,
               String genresString, String url, long genre1id, long genre2id, long genre3id, long genre4id,
               long categoryId, boolean isSeries) {
        this(id, name, time, description, director, actors, year, rating, ratingMPAA, age, country, screenshotURI,
                null, genresString, url, genre1id, genre2id, genre3id, genre4id, false, categoryId, null, null, isSeries);
    }

    public Long getVodId() {
        return vodId;
    }

    public void setVodId(Long vodId) {
        this.vodId = vodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimeMins() {
        return timeMins;
    }

    public void setTimeMins(int timeMins) {
        this.timeMins = timeMins;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getRatingMPAA() {
        return ratingMPAA;
    }

    public void setRatingMPAA(String ratingMPAA) {
        this.ratingMPAA = ratingMPAA;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getScreenshotURI() {
        return screenshotURI;
    }

    public void setScreenshotURI(String screenshotURI) {
        this.screenshotURI = screenshotURI;
    }

    public String getScreenshotURL() {
        return screenshotURL;
    }

    public void setScreenshotURL(String screenshotURL) {
        this.screenshotURL = screenshotURL;
    }

    public String getGenresString() {
        return genresString;
    }

    public void setGenresString(String genresString) {
        this.genresString = genresString;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getGenre1id() {
        return genre1id;
    }

    public void setGenre1id(Long genre1id) {
        this.genre1id = genre1id;
    }

    public Long getGenre2id() {
        return genre2id;
    }

    public void setGenre2id(Long genre2id) {
        this.genre2id = genre2id;
    }

    public Long getGenre3id() {
        return genre3id;
    }

    public void setGenre3id(Long genre3id) {
        this.genre3id = genre3id;
    }

    public Long getGenre4id() {
        return genre4id;
    }

    public void setGenre4id(Long genre4id) {
        this.genre4id = genre4id;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Long getLastWatchedDateTimestamp() {
        return lastWatchedDateTimestamp;
    }

    public void setLastWatchedDateTimestamp(Long lastWatchedDateTimestamp) {
        this.lastWatchedDateTimestamp = lastWatchedDateTimestamp;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getPlaybackURL() {
        return playbackURL;
    }

    public void setPlaybackURL(String playbackURL) {
        this.playbackURL = playbackURL;
    }

    // These getters return an empty Optional until the matching setter gives a value.
    public Optional<VODEpisode> getEpisode() {
        return Optional.ofNullable(episode);
    }

    public void setEpisode(VODEpisode episode) {
        this.episode = episode;
    }

    public Optional<List<VODSeason>> getSeasons() {
        return Optional.ofNullable(seasons);
    }

    public void setSeasons(List<VODSeason> seasons) {
        this.seasons = seasons;
    }

    public Optional<WatchedHistory> getLastWatched() {
        return Optional.ofNullable(lastWatched);
    }

    /**
     * True when a playback position was saved for this VOD.
     */
    public boolean hasWatchedHistory() {
        // A null progress and a progress of 0 both count as no saved position.
        return progress != null && progress > 0;
    }

    // The argument must not be null. If its progress is null, hasWatchedHistory becomes false even
    // though lastWatched is set.
    public void updateWatchedHistory(WatchedHistory watchedHistory) {
        this.lastWatched = watchedHistory;
        this.progress = watchedHistory.getProgress();
        this.lastWatchedDateTimestamp = watchedHistory.getLastWatchedTimestamp();
    }

    // Resets all three fields together, so getLastWatched is empty and hasWatchedHistory is false.
    public void clearWatchedHistory() {
        this.lastWatched = null;
        this.progress = null;
        this.lastWatchedDateTimestamp = null;
    }

    @Override
    public String getTitle() {
        return name;
    }

    // A VOD has no scheduled time, so both text times are empty and the start in milliseconds is
    // 0.
    @Override
    public String getFinishTime() {
        return "";
    }

    @Override
    public String getStartTime() {
        return "";
    }

    @Override
    public String getStringDurationInMinutes() {
        return String.valueOf(timeMins);
    }

    @Override
    public int getDurationInMinutes() {
        return timeMins;
    }

    @Override
    public String getSecondDescription() {
        // Returns an empty string rather than null when there are no genres.
        return genresString != null ? genresString : "";
    }

    @Override
    public int getProgressRatio() {
        // Example: timeMins 90 gives 5,400,000 ms. A progress of 2,700,000 gives 50. Progress past
        // the end is capped at 100, and a zero duration returns 0 instead of dividing by zero.
        long duration = getDurationInMillis();
        if (progress == null || duration <= 0) {
            return 0;
        }
        return (int) Math.min(100, progress * 100 / duration);
    }

    @Override
    public Long getStartTimeInMillis() {
        return 0L;
    }

    // The start is 0, so this range covers the whole item.
    @Override
    public Long getFinishTimeInMillis() {
        return getDurationInMillis();
    }

    @Override
    public Long getDurationInMillis() {
        // Example: 90 minutes becomes 5,400,000 ms.
        return TimeUnit.MINUTES.toMillis(timeMins);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, and only vodId is compared, so profile and watch state do
        // not matter.
        if (o == null || getClass() != o.getClass()) return false;
        VOD vod = (VOD) o;
        return Objects.equals(vodId, vod.vodId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vodId);
    }
}
