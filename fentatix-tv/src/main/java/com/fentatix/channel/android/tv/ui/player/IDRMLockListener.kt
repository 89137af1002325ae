/*
 * Callback that PlayerActivity implements and PlaybackFragment holds as drmLockListener.
 */
package com.fentatix.channel.android.tv.ui.player

interface IDRMLockListener {
    fun onLock()
}
