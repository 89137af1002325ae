/*
 * Room result type with two levels: a genre, then the channels whose numeric genre_id equals the
 * genre's row id, each with its EPG rows through ChannelWithEPG.
 */
package com.zalvilin.app.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class GenreWithChannelsWithEPG {
    @Embedded
    public ChannelGenreEntity channelGenre;

    @Relation(
            parentColumn = "id",
            entityColumn = "genre_id",
            entity = ChannelEntity.class
    )
    public List<ChannelWithEPG> channelsWithEpg;
}
