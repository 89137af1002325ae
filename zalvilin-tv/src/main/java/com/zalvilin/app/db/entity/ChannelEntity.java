/*
 * Room row for table channel, one per TV channel, holding the remote string id, display fields,
 * two genre keys and two local flags. Room reads rows through the full constructor. The id-less
 * constructor builds new rows to insert and lets the database assign the key. The boxed columns
 * number, genre id and hd may hold NULL, and their getters turn NULL into zero, so callers never
 * get null for them.
 */
package com.zalvilin.app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "channel")
public class ChannelEntity {

    /**
     * Zero until inserted; with autoGenerate, Room treats 0 as unset and assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * Remote channel id; ChannelWithEPG joins it to the EPG rows' progressive_channel_id.
     */
    @ColumnInfo(name = "channel_id")
    private String channelId;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "number")
    private Long number;
    @ColumnInfo(name = "url")
    private String url;
    /**
     * String genre key that GenreWithChannels matches against the genre's genre_id, kept apart
     * from the numeric genreId below.
     */
    @ColumnInfo(name = "tv_genre_id")
    private String tvGenreId;
    /**
     * Numeric genre column that GenreWithChannelsWithEPG matches against the genre row's id.
     */
    @ColumnInfo(name = "genre_id")
    private Long genreId;
    @ColumnInfo(name = "hd")
    private Integer hd;
    @ColumnInfo(name = "logo")
    private String logo;
    @ColumnInfo(name = "languages")
    private String languages;
    /**
     * A primitive int, so it can never hold null, although both constructors take an Integer.
     */
    @ColumnInfo(name = "archive_enabled")
    private int archiveEnabled;

    /**
     * Booleans are stored as INTEGER 0 or 1.
     */
    @ColumnInfo(name = "is_censored", typeAffinity = ColumnInfo.INTEGER)
    private boolean isCensored;

    @ColumnInfo(name = "is_favourite", typeAffinity = ColumnInfo.INTEGER)
    private boolean isFavourite;

    /**
     * Constructor Room uses when reading rows. archiveEnabled is unboxed into an int, so passing
     * null throws NullPointerException.
     */
    public ChannelEntity(long id, String channelId, String name, Long number,
                         String url, String tvGenreId, Long genreId, Integer hd, String logo,
                         String languages, Integer archiveEnabled, boolean isFavourite, boolean isCensored) {
        this.id = id;
        this.channelId = channelId;
        this.name = name;
        this.number = number;
        this.url = url;
        this.tvGenreId = tvGenreId;
        this.genreId = genreId;
        this.hd = hd;
        this.logo = logo;
        this.languages = languages;
        this.archiveEnabled = archiveEnabled;
        this.isFavourite = isFavourite;
        this.isCensored = isCensored;
    }

    /**
     * For rows not yet stored: id stays 0 so the insert assigns one, and isFavourite starts false.
     * The same null rule holds for archiveEnabled.
     */
    @Ignore
    public ChannelEntity(String channelId, String name, Long number,
                         String url, String tvGenreId, Long genreId, Integer hd, String logo,
                         String languages, Integer archiveEnabled, boolean isCensored) {
        this.channelId = channelId;
        this.name = name;
        this.number = number;
        this.url = url;
        this.tvGenreId = tvGenreId;
        this.genreId = genreId;
        this.hd = hd;
        this.logo = logo;
        this.languages = languages;
        this.archiveEnabled = archiveEnabled;
        this.isCensored = isCensored;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps a NULL column to 0, so a channel with no number reads as 0L. The setter takes a
     * primitive, so it can't store null back.
     */
    public long getNumber() {
        return number == null ? 0L : number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same NULL-to-zero mapping as getNumber.
     */
    public long getGenreId() {
        return genreId == null ? 0L : genreId;
    }

    public void setGenreId(long genreId) {
        this.genreId = genreId;
    }

    /**
     * Returns 0 when hd is null, so 0 stands for both an unknown value and a stored zero.
     */
    public int getHd() {
        return hd == null ? 0 : hd;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLanguages() {
        return languages;
    }

    public String getTvGenreId() {
        return tvGenreId;
    }

    public void setTvGenreId(String tvGenreId) {
        this.tvGenreId = tvGenreId;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public int getArchiveEnabled() {
        return archiveEnabled;
    }

    public void setArchiveEnabled(int archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isCensored() {
        return isCensored;
    }

    public void setCensored(boolean censored) {
        isCensored = censored;
    }
}
