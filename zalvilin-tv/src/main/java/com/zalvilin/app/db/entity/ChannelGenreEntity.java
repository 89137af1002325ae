/*
 * Room row for table channel_genres: one genre per profile, with the remote genre key, title, sort
 * number, optional modified value, censored flag and alias. Each row belongs to a profile through
 * profile_id, which ProfileWithChannelGenres uses to gather a profile's genres.
 */
package com.zalvilin.app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "channel_genres")
public class ChannelGenreEntity {

    /**
     * 0 until inserted, then assigned through Room's autoGenerate.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Remote key that GenreWithChannels joins to each channel's tv_genre_id.
     */
    @ColumnInfo(name = "genre_id")
    private String genreId;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "number")
    private long number;
    /**
     * Boxed, so a missing value is stored as NULL and read back as null, unlike the primitive
     * number.
     */
    @ColumnInfo(name = "modified")
    private Long modified;
    /**
     * Kept as a plain int, unlike ChannelEntity's boolean censored flag.
     */
    @ColumnInfo(name = "censored")
    private int censored;
    @ColumnInfo(name = "alias")
    private String alias;
    /**
     * Id of the owning ProfileEntity row.
     */
    @ColumnInfo(name = "profile_id")
    private long profileId;

    /**
     * Room's constructor: passes every column but id to the id-less constructor, then sets the
     * stored id.
     */
    public ChannelGenreEntity(long id, String genreId, String title, long number,
                              Long modified, int censored, String alias, long profileId) {
        this(genreId, title, number, modified, censored, alias, profileId);
        this.id = id;
    }

    @Ignore
    public ChannelGenreEntity(String genreId, String title, long number, Long modified,
                              int censored, String alias, long profileId) {
        this.genreId = genreId;
        this.title = title;
        this.number = number;
        this.modified = modified;
        this.censored = censored;
        this.alias = alias;
        this.profileId = profileId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public Long getModified() {
        return modified;
    }

    public void setModified(Long modified) {
        this.modified = modified;
    }

    public int getCensored() {
        return censored;
    }

    public void setCensored(int censored) {
        this.censored = censored;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

}
