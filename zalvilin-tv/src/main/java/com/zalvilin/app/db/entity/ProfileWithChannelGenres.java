/*
 * Room result type that holds one profile and every channel genre row whose profile_id equals the
 * profile's id.
 */
package com.zalvilin.app.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ProfileWithChannelGenres {
    @Embedded
    public ProfileEntity profile;

    @Relation(
            parentColumn = "id",
            entityColumn = "profile_id"
    )
    public List<ChannelGenreEntity> channelGenres;
}
