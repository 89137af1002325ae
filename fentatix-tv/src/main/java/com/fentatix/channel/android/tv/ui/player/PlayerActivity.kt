/*
 * Hosts the PlaybackFragment and keeps the screen on while playing. Media keys are forwarded to
 * the fragment: play/pause through onKeyDown, and fast-forward and rewind through
 * dispatchKeyEvent. Every dispatched key restarts a 3-second timer that hides the controls
 * overlay. The activity registers itself as the fragment's IDRMLockListener. When onLock fires,
 * isDrmLocked is set and the lock layout is shown. After that, both key handlers skip the fragment
 * and only call super. onCreate must run first because it sets playbackFragment and stringHelper,
 * which the other methods use.
 */
package com.fentatix.channel.android.tv.ui.player

import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.ui.BaseActivity
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import java.util.Timer
import java.util.TimerTask

class PlayerActivity : BaseActivity(), IDRMLockListener {
    companion object {
        const val TAG = "PlayerActivity"
    }

    /**
     * This flag is set only by onLock and is never cleared here, so a lock lasts for the life of
     * the activity.
     */
    private var isDrmLocked: Boolean = false
    /**
     * A cancelled Timer cannot schedule again, so dispatchKeyEvent replaces this one on every key
     * event.
     */
    private var timer: Timer = Timer()
    lateinit var stringHelper: StringHelper
    lateinit var playbackFragment: PlaybackFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)

        // The layout must contain a PlaybackFragment with id player; otherwise this cast throws.
        playbackFragment = supportFragmentManager.findFragmentById(R.id.player) as PlaybackFragment
        playbackFragment.drmLockListener = this
        stringHelper = StringHelper.getInstance(this)

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        HCNXLog.i(TAG, "Size: ${display.width} : ${display.height}")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        HCNXLog.i(TAG, "onKeyDown $keyCode $event")

        // While locked, play/pause is not forwarded to the fragment.
        if (isDrmLocked) return super.onKeyDown(keyCode, event)
        when(keyCode){
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE-> {
                playbackFragment?.playPause()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        HCNXLog.i(TAG, "dispatchKeyEvents  $event")

        // While locked, there is no seeking and the hide timer is not restarted.
        if (isDrmLocked) return super.dispatchKeyEvent(event)

        // Acting only on ACTION_DOWN means a press seeks once instead of on both down and up. Held
        // keys still repeat, because repeats arrive as further downs.
        if (event?.action == KeyEvent.ACTION_DOWN) {

            if (event?.keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                playbackFragment.fastForward()
            }

            if (event?.keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                playbackFragment.rewind()
            }
        }

        // Hide the controls overlay 3 seconds after the last key event
        timer.cancel()
        // For example, keys at 0 s and 2 s cancel the first task, so the overlay hides at 5 s.
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the hide call is posted to
                // the UI thread.
                runOnUiThread { playbackFragment?.hideControlsOverlay(true) }
            }
        }, (3 * 1000).toLong())

        return super.dispatchKeyEvent(event)
    }

    override fun onLock() {
        isDrmLocked = true
        val drmLockLayout = findViewById<ConstraintLayout>(R.id.drm_lock_layout)
        val drmInfoIv = drmLockLayout?.findViewById<ImageView>(R.id.drm_info_iv)
        val drmInfo1Tv = drmLockLayout?.findViewById<TextView>(R.id.drm_info_1_tv)
        val drmInfo2Tv = drmLockLayout?.findViewById<TextView>(R.id.drm_info_2_tv)

        // The lock screen fills its image and two texts before becoming visible.
        drmInfoIv?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_error))
        drmInfo1Tv?.setText(stringHelper?.drmInfo1)
        drmInfo2Tv?.setText(stringHelper?.drmInfo2)


        drmLockLayout.visibility = View.VISIBLE

    }
}
