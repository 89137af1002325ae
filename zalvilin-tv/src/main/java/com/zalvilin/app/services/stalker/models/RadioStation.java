/*
 * Holds one portal station: its id, name, number, stream url, favourite flag and owning profile.
 * Room stores it in radio_station with id and profile as the key, and Gson builds it through
 * RadioStationDeserializer. Equality and hash use only the id, so copies with a different profile
 * or favourite flag are equal. The paging adapter relies on this when it looks for rows.
 */
package com.zalvilin.app.services.stalker.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.services.stalker.deserializers.RadioStationDeserializer;

import java.util.Objects;

/**
 * A radio station of the portal. Only favourites are stored, one row per station and profile.
 */
@Entity(tableName = "radio_station", primaryKeys = {"id", "profile_id"})
@JsonAdapter(RadioStationDeserializer.class)
public class RadioStation {

    // Part of the composite key, so it must not be null.
    @NonNull
    @ColumnInfo(name = "id")
    private Long id;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "number")
    private Long number;
    /**
     * The station's stream, played as it is.
     */
    @ColumnInfo(name = "url")
    private String url;
    @ColumnInfo(name = "is_favourite")
    private boolean favourite;
    // Starts at 0 until setProfileId is called. Because it is part of the key, the same station
    // can be stored once per profile.
    @NonNull
    @ColumnInfo(name = "profile_id")
    private Long profileId = 0L;
    // Kept only in memory; Room does not store it.
    @Ignore
    private int totalCount;

    // The primitive arguments are boxed, so id and number are non-null after this constructor.
    // favourite starts false and profileId starts at 0.
    public RadioStation(long id, String name, long number, String url) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.url = url;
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

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    // The class must match exactly, and only the id is compared.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(id, ((RadioStation) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
