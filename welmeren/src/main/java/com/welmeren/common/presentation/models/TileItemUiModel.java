/*
 * Mutable tile model that can travel in an Intent or Bundle as a Parcelable. writeToParcel writes
 * the fields in a fixed order and the Parcel constructor reads them back in that same order, so a
 * field added, removed or moved must change in both places together. The tile type travels as its
 * enum name, and the access info only as its int.
 */
package com.welmeren.common.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmeren.common.data.mappers.enums.TileType;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile ready to show, and the payload handed on when it is opened.
 */
public class TileItemUiModel implements Parcelable {

    public String id;
    public String title;
    public TileType type;
    public String imageUrl;
    public String channelId;
    public String subtitle;
    public String metadata;
    public String sectionTitle;
    public List<String> entitlements = new ArrayList<>();
    /**
     * Never null by default, so the parcel code reads and writes accessType without a check.
     */
    public AccessInfo accessInfo = new AccessInfo();
    public CompetitionUiModel competition;

    /**
     * How the user may reach the tile (the API's access type code).
     */
    public static class AccessInfo {
        public int accessType;
    }

    /**
     * Used to build a tile field by field. The Parcel constructor is reached only through CREATOR.
     */
    public TileItemUiModel() {
    }

    protected TileItemUiModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        String typeName = in.readString();
        // A null name restores a null type. Any other name must match a TileType constant, or
        // valueOf throws IllegalArgumentException.
        type = typeName == null ? null : TileType.valueOf(typeName);
        imageUrl = in.readString();
        channelId = in.readString();
        subtitle = in.readString();
        metadata = in.readString();
        sectionTitle = in.readString();
        // Fills the list the field initializer already created, rather than replacing it.
        in.readStringList(entitlements);
        accessInfo.accessType = in.readInt();
        // Uses CompetitionUiModel's class loader to find its CREATOR. It yields null when the
        // writer wrote a null competition.
        competition = in.readParcelable(CompetitionUiModel.class.getClassLoader());
    }

    public static final Creator<TileItemUiModel> CREATOR = new Creator<TileItemUiModel>() {
        @Override
        public TileItemUiModel createFromParcel(Parcel in) {
            return new TileItemUiModel(in);
        }

        @Override
        public TileItemUiModel[] newArray(int size) {
            return new TileItemUiModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(imageUrl);
        dest.writeString(channelId);
        dest.writeString(subtitle);
        dest.writeString(metadata);
        dest.writeString(sectionTitle);
        dest.writeStringList(entitlements);
        dest.writeInt(accessInfo.accessType);
        dest.writeParcelable(competition, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TileType getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }
}
