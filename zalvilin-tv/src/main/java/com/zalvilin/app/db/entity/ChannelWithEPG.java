/*
 * Room result type that pairs one channel row with all ChannelEPG rows whose
 * progressive_channel_id equals the channel's channel_id; the list is empty when none match.
 */
package com.zalvilin.app.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.zalvilin.app.services.stalker.models.ChannelEPG;

import java.util.List;

public class ChannelWithEPG {
    @Embedded
    public ChannelEntity channel;

    @Relation(
            parentColumn = "channel_id",
            entityColumn = "progressive_channel_id",
            entity = ChannelEPG.class
    )
    public List<ChannelEPG> epgs;
}
