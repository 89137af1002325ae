/*
 * Room result type that holds one genre and every channel whose tv_genre_id equals the genre's
 * string genre_id.
 */
package com.zalvilin.app.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class GenreWithChannels {
    @Embedded
    public ChannelGenreEntity channelGenre;

    @Relation(
            parentColumn = "genre_id",
            entityColumn = "tv_genre_id"
    )
    public List<ChannelEntity> channels;
}
