package com.fentatix.commons.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Holds the videos whose playlist column equals this playlist's sku.
 */
data class PlaylistAndVideos(
    @Embedded val playlist: Playlist,
    @Relation(parentColumn = "sku",
    entityColumn = "playlist")
    val videos: List<Video>
)
