package com.fentatix.commons.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Holds the videos whose playlistSku equals this playlist's sku.
 */
data class PlaylistAndVideos(
    @Embedded val playlist: Playlist,
    @Relation(parentColumn = "sku",
    entityColumn = "playlistSku")
    val videos: List<Video>
)
