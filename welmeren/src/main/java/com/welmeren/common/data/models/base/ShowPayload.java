/*
 * Carries what a show screen needs to load a show. It is built from a tile, from a show model, or
 * from a builder that sets only the id and type. It travels as a Parcelable, and the write and
 * read sides follow the same field order. Entitlements start as an empty list that no path
 * replaces, so getEntitlements never returns null.
 */
package com.welmeren.common.data.models.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a show screen needs to load a show: its id and kind, plus the labels known from the tile
 * that opened it.
 */
public class ShowPayload implements Parcelable {

    private String showId;
    private String channelId;
    private TileType tileType;
    private List<String> entitlements = new ArrayList<>();
    private String subtitle;
    private String localisedDate;
    private String localisedTime;
    private String venue;
    private String sectionTitle;

    /**
     * Used only by Builder, leaving every field but entitlements null.
     */
    private ShowPayload() {
    }

    /**
     * Copies the tile's entitlements into the payload's own list; date, time and venue stay null
     * here.
     */
    public ShowPayload(TileItemUiModel tile) {
        showId = tile.getId();
        channelId = tile.getChannelId();
        tileType = tile.getType();
        if (tile.getEntitlements() != null) {
            entitlements.addAll(tile.getEntitlements());
        }
        subtitle = tile.subtitle;
        sectionTitle = tile.sectionTitle;
    }

    /**
     * The show must carry a non-null entitlements list, since it is added without a check. Only
     * the id, channel, type and entitlements are copied.
     */
    public ShowPayload(ShowUiModel show) {
        showId = show.getId();
        channelId = show.getChannelId();
        tileType = show.getTileType();
        entitlements.addAll(show.getEntitlements());
    }

    protected ShowPayload(Parcel in) {
        showId = in.readString();
        channelId = in.readString();
        String type = in.readString();
        // The type travels as its enum name, so a null type round-trips as null and valueOf
        // rebuilds the constant.
        tileType = type == null ? null : TileType.valueOf(type);
        // Reads into the field's existing empty list.
        in.readStringList(entitlements);
        subtitle = in.readString();
        localisedDate = in.readString();
        localisedTime = in.readString();
        venue = in.readString();
        sectionTitle = in.readString();
    }

    public static final Creator<ShowPayload> CREATOR = new Creator<ShowPayload>() {
        @Override
        public ShowPayload createFromParcel(Parcel in) {
            return new ShowPayload(in);
        }

        @Override
        public ShowPayload[] newArray(int size) {
            return new ShowPayload[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showId);
        dest.writeString(channelId);
        // Writes the name rather than the enum; the Parcel constructor reverses this in the same
        // position.
        dest.writeString(tileType == null ? null : tileType.name());
        dest.writeStringList(entitlements);
        dest.writeString(subtitle);
        dest.writeString(localisedDate);
        dest.writeString(localisedTime);
        dest.writeString(venue);
        dest.writeString(sectionTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Builder newBuilder() {
        return new Builder();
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

    public List<String> getEntitlements() {
        return entitlements;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLocalisedDate() {
        return localisedDate;
    }

    public String getLocalisedTime() {
        return localisedTime;
    }

    public String getVenue() {
        return venue;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public static final class Builder {
        /**
         * One instance per builder: build returns it directly, so later with-calls still change a
         * payload already built.
         */
        private final ShowPayload payload = new ShowPayload();

        public Builder withShowId(String showId) {
            payload.showId = showId;
            return this;
        }

        public Builder withTileType(TileType tileType) {
            payload.tileType = tileType;
            return this;
        }

        public ShowPayload build() {
            return payload;
        }
    }
}
