/*
 * Callback contract for opening a video with optional playlist context and flags, opening a
 * playlist, or triggering an action by integer id.
 */
package com.fentatix.channel.android.ui.interfaces

import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video

interface NavigationInterface {
    fun onVideo(
        video: Video,
        playlist: Playlist?,
        isRemoving: Boolean = false,
        playlistTitle: String? = null,
        playlistType: String? = null
    )

    fun onPlaylist(playlist: Playlist)

    fun onAction(id:Int)
}
