/*
 * Models a TV channel both as received from the portal through Gson and as exchanged with the
 * local ChannelEntity database row. The constructor taking a ChannelEntity and convertTo map
 * between the two forms, while the Gson-facing fields use portal key names and int flags.
 * Programme data hangs off the channel: ChannelEPG entries accumulate through addChannelEPG and
 * are read as an unmodifiable view, and the current programme is set separately. Equality and
 * hashing depend only on channelId.
 */
package com.zalvilin.app.services.stalker.models;

import com.google.gson.annotations.SerializedName;
import com.zalvilin.app.db.entity.ChannelEntity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class Channel {

    /**
     * Transient, so Gson neither reads nor writes it. It holds the database row key and stays null
     * for channels parsed from the portal.
     */
    private transient Long id;
    private String name;

    private long number;
    private Set<LocalDate> epgDates = new HashSet<>();
    @SerializedName("cmd")
    private String url;
    /**
     * The portal's "id" key maps here, not to the database id field.
     */
    @SerializedName("id")
    private String channelId;
    @SerializedName("tv_genre_id")
    private String tvGenreId;
    private int hd;
    private String logo;
    private String languages;
    @SerializedName("cur_playing")
    private String currentlyPlaying;
    private Long genreId;
    /**
     * Kept as the portal's int; isArchiveEnabled counts only the value 1 as enabled.
     */
    @SerializedName("enable_tv_archive")
    private int archiveEnabled;
    /**
     * Accumulates programmes across addChannelEPG calls, keeping duplicates.
     */
    private final List<ChannelEPG> channelEPGList;
    private ChannelEPG currentProgram;

    /**
     * Gson calls this no-argument constructor when parsing, which runs the field initialisers and
     * fills channelEPGList. Without such a constructor, Gson allocates the object without running
     * initialisers.
     */
    private Channel() {
        channelEPGList = new ArrayList<>();
    }
    /**
     * Stored as 1 or 0 to match the portal's "fav" key; the boolean accessors convert between the
     * two.
     */
    @SerializedName("fav")
    private int isFavourite;
    private boolean isCensored;

    /**
     * The favourite flag is folded to 1 or 0 here. genreId is not a parameter and stays null.
     */
    public Channel(Long id, String channelId, String name, long number, String url, String tvGenreId, int hd,
                   String logo, String languages, String currentlyPlaying, int archiveEnabled, boolean isFavourite, boolean isCensored) {
        this.id = id;
        this.channelId = channelId;
        this.name = name;
        this.number = number;
        this.url = url;
        this.tvGenreId = tvGenreId;
        this.hd = hd;
        this.logo = logo;
        this.languages = languages;
        this.currentlyPlaying = currentlyPlaying;
        this.archiveEnabled = archiveEnabled;
        channelEPGList = new ArrayList<>();
        this.isFavourite = isFavourite ? 1 : 0;
        this.epgDates = new HashSet<>();
        this.isCensored = isCensored;
    }

    /**
     * Copies a stored row. currentlyPlaying is not taken from the entity and starts as null, and
     * genreId is set afterwards because the main constructor does not accept it.
     */
    public Channel(ChannelEntity entity) {
        this(entity.getId(), entity.getChannelId(),
                entity.getName(), entity.getNumber(), entity.getUrl(),
                entity.getTvGenreId(), entity.getHd(),
                entity.getLogo(), entity.getLanguages(),
                null, entity.getArchiveEnabled(), entity.isFavourite(), entity.isCensored());
        this.genreId = entity.getGenreId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNumber() {
        return number;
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

    public String getTvGenreId() {
        return tvGenreId;
    }

    public void setTvGenreId(String tvGenreId) {
        this.tvGenreId = tvGenreId;
    }

    public int getHd() {
        return hd;
    }

    /**
     * Only hd == 1 counts as HD; any other nonzero value reads as false.
     */
    public boolean isHd() {
        return hd == 1;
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

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    /**
     * Empty when the portal sent no cur_playing value or the channel was built from an entity.
     */
    public Optional<String> getCurrentlyPlaying() {
        return Optional.ofNullable(currentlyPlaying);
    }

    public void setCurrentlyPlaying(String currentlyPlaying) {
        this.currentlyPlaying = currentlyPlaying;
    }

    public Long getGenreId() {
        return genreId;
    }

    public void setGenreId(Long genreId) {
        this.genreId = genreId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getArchiveEnabled() {
        return archiveEnabled;
    }

    public void setArchiveEnabled(int archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    public boolean isArchiveEnabled() {
        return archiveEnabled == 1;
    }

    public ChannelEntity convertTo() {
        ChannelEntity entity;
        // A known local id selects the constructor that also carries the favourite flag. A channel
        // without an id goes through the shorter constructor, which is not given isFavourite.
        if (id != null) {
            entity = new ChannelEntity(id, this.channelId, this.name,
                    this.number, this.url, this.tvGenreId, this.genreId, this.hd, this.logo, this.languages, this.archiveEnabled,
                    this.isFavourite == 1, this.isCensored);
        } else {
            entity = new ChannelEntity(this.channelId, this.name,
                    this.number, this.url, this.tvGenreId, this.genreId, this.hd, this.logo, this.languages, this.archiveEnabled, this.isCensored);
        }
        return entity;
    }

    /**
     * Appends every element of the given list; a null list makes addAll throw.
     */
    public void addChannelEPG(List<ChannelEPG> channelEPGList) {
        this.channelEPGList.addAll(channelEPGList);
    }

    /**
     * Callers get a read-only view, so the list changes only through addChannelEPG.
     */
    public List<ChannelEPG> getChannelEPGList() {
        return Collections.unmodifiableList(channelEPGList);
    }

    public Optional<ChannelEPG> getCurrentProgram() {
        return Optional.ofNullable(currentProgram);
    }

    public void setCurrentProgram(ChannelEPG currentProgram) {
        this.currentProgram = currentProgram;
    }

    public boolean isFavourite() {
        return isFavourite == 1;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite ? 1 : 0;
    }

    public boolean containsEpgDate(LocalDate date) {
        return false;
    }

    public void clearEpgDates() {

    }

    public void addEpgDate(LocalDate epgDate) {

    }

    public void setCensored(boolean censored) {
        isCensored = censored;
    }

    public boolean isCensored() {
        return isCensored;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        // channelId must be non-null on this channel. Two channels with the same portal id are
        // equal even if every other field differs.
        return channelId.equals(channel.channelId);
    }

    /**
     * Like equals, uses channelId only (the local id is null for channels from the portal).
     */
    @Override
    public int hashCode() {
        return channelId.hashCode();
    }
}
