/*
 * Drives PlayerActivity with remote key events and checks the player position, play state, control
 * overlay, DRM lock screen and favourites. Before each test, analytics are pointed at a local
 * YouboraCollector, then the app is booted, an account is created and the user logs in.
 * startPlayer builds the activity from a Child parsed from JSON. Private fields of the playback
 * fragment and its glue are read by reflection.
 */
package com.fentatix.channel.android.tv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.fentatix.channel.android.tv.ui.player.ExoPlayerAdapter
import com.fentatix.channel.android.tv.ui.player.PlaybackFragment
import com.fentatix.channel.android.tv.ui.player.PlayerActivity
import com.fentatix.channel.android.tv.ui.player.VideoMediaPlayerGlue
import com.fentatix.commons.model.Child
import com.fentatix.commons.preferences.ProjectPreferences
import com.google.gson.Gson
import local.stubs.youbora.YouboraCollector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var api: SiteApi
    private val collector = YouboraCollector()
    private val SKU = "1:34:101"

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
        System.setProperty("youbora.host", collector.start().url())
        api.boot()
        api.account()
        api.logIn()
    }

    @After
    fun tearDown() {
        System.clearProperty("youbora.host")
        collector.stop()
        api.stop()
    }

    /** A video of the stand-in's catalogue, as a card hands it on. */
    private fun video(sku: String) = Gson().fromJson("{\"id\":\"$sku\",\"sku\":\"$sku\",\"name\":\"Premier film\",\"lenght\":120}", Child::class.java)

    private fun startPlayer(sku: String = SKU) = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("Parent", video(sku)).putExtra("Sku", sku).putExtra("PlaylistId", sku)).setup()

    private fun <T> field(target: Any, name: String): T {
        val f = target.javaClass.getDeclaredField(name)
        f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return f.get(target) as T
    }

    /**
     * Reads PlaybackFragment's private "playerAdapter". Every test first waits for its player's
     * media item before touching position or play state.
     */
    private fun adapter(activity: PlayerActivity): ExoPlayerAdapter = field(activity.playbackFragment, "playerAdapter")

    /** FF moves 10 s a key; leaving after 40 s of a stream saves the resume point. */
    @Test
    fun remoteKeysAndResumeSavedOnExit() {
        val controller = startPlayer()
        val activity = controller.get()
        SiteApi.waitFor { adapter(activity).mPlayer!!.currentMediaItem != null }
        // Four FAST_FORWARD key downs at 10 s each move the position from 0 to 40000 ms.
        repeat(4) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        }
        assertEquals(40000L, adapter(activity).mPlayer!!.currentPosition)
        // One REWIND step goes back 10 s, to 30000 ms. The FAST_FORWARD that follows returns to
        // 40000 ms before exit.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND))
        assertEquals(30000L, adapter(activity).mPlayer!!.currentPosition)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        // pause, stop and destroy drive the lifecycle as leaving the player does, which is when
        // the resume point is sent.
        controller.pause().stop().destroy()
        SiteApi.waitFor { api.server.resume(SiteApi.USER).isNotEmpty() }
        val saved = api.server.resume(SiteApi.USER).single()
        assertEquals(SKU, saved.get("sku").asString)
        // The offset is in seconds, 40 from 40000 ms, with a tolerance of 1.
        assertEquals(40f, saved.get("offset").asFloat, 1f)
    }

    /** PLAY_PAUSE resumes a paused stream; the controls overlay hides 3 s after the last key. */
    @Test
    fun playPauseAndOverlayHides() {
        val activity = startPlayer().get()
        SiteApi.waitFor { adapter(activity).mPlayer!!.currentMediaItem != null }
        // Pausing and hiding the overlay first means the key press below has to both restart
        // playback and show the controls.
        adapter(activity).pause()
        activity.playbackFragment.showControlsOverlay(false)
        assertFalse(adapter(activity).mPlayer!!.playWhenReady)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertTrue(adapter(activity).mPlayer!!.playWhenReady)
        assertTrue(activity.playbackFragment.isControlsOverlayVisible)
        // Five seconds leaves room for the overlay's 3 s hide delay after the last key.
        SiteApi.waitFor(5000) { !activity.playbackFragment.isControlsOverlayVisible }
    }

    /** A DRM stream on a device without Widevine shows the lock screen. */
    @Test
    fun drmNotSupportedScreen() {
        // The stand-in's protected film.
        val activity = startPlayer("1:34:105").get()
        // The protected video never gets a media item. It shows the lock layout and its first info
        // line instead.
        val lock = activity.findViewById<View>(R.id.drm_lock_layout)
        SiteApi.waitFor { lock.visibility == View.VISIBLE }
        assertTrue(adapter(activity).mPlayer!!.currentMediaItem == null)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.drm_info_1_tv).visibility)
    }

    /** The favourite action of the player controls adds the video to the watchlist. */
    @Test
    fun favoriteFromPlayerControls() {
        val activity = startPlayer().get()
        // "mMediaPlayerGlue" and "favoriteAction" are private names read by reflection. Renaming
        // either breaks this test.
        val glue: VideoMediaPlayerGlue<ExoPlayerAdapter> = field(activity.playbackFragment, "mMediaPlayerGlue")
        val action: androidx.leanback.widget.Action = field(glue, "favoriteAction")
        glue.onActionClicked(action)
        val prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication())
        // Both the local preferences and the server watchlist must contain only this SKU.
        SiteApi.waitFor { prefs.isFavorite(SKU) && api.server.watchlist(SiteApi.USER) == listOf(SKU) }
    }
}
