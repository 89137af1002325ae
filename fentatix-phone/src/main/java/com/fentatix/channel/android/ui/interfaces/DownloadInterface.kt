/*
 * Callback contract through which an implementer is told that a Video was removed.
 */
package com.fentatix.channel.android.ui.interfaces

import com.fentatix.commons.database.Video

interface DownloadInterface {
    fun onVideoRemoved(vid: Video)
}
