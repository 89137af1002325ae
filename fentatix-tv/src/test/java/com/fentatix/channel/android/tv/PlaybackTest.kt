/*
 * Checks that PlayerActivity prepares the stream named by the streaming answer and that viewing
 * events reach a local YouboraCollector. Before each test, the collector's URL is put in the
 * "youbora.host" system property, then the app is booted, an account is created and the user logs
 * in. Private fields are read by reflection to reach the ExoPlayer adapter.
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private lateinit var api: SiteApi
    private val collector = YouboraCollector()
    private val SKU = "1:34:101"

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
        // Set before any player is built and cleared in tearDown, so later tests do not send
        // events to a collector that has stopped.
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

    /**
     * PlaylistId reuses the video's SKU. The Parent extra is the Child parsed from the JSON above.
     */
    private fun startPlayer(sku: String = SKU) = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("Parent", video(sku)).putExtra("Sku", sku).putExtra("PlaylistId", sku)).setup()

    /**
     * getDeclaredField looks only at the exact runtime class, not its superclasses. It throws
     * NoSuchFieldException if the field is renamed.
     */
    private fun <T> field(target: Any, name: String): T {
        val f = target.javaClass.getDeclaredField(name)
        f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return f.get(target) as T
    }

    private fun adapter(activity: PlayerActivity): ExoPlayerAdapter = field(activity.playbackFragment, "playerAdapter")

    /** The player prepares the stream of the streaming URL, and the view's events reach the analytics host. */
    @Test
    fun playbackFromStreamingUrl() {
        val activity = startPlayer().get()
        // Waits until the adapter's player has a media item, which means the stream URL has been
        // resolved.
        SiteApi.waitFor { adapter(activity).mPlayer!!.currentMediaItem != null }
        // The stream the stand-in's streaming answer names.
        val stream = api.url("media/1_34_101.m3u8")
        assertEquals(stream, adapter(activity).mPlayer!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // The player's request for the playlist file must reach the server, not only be set as the
        // item's URI.
        SiteApi.waitFor { api.paths().contains("/media/1_34_101.m3u8") }
        // Play on the remote: the view starts and its events reach the analytics host.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        // Sends both DOWN and UP of PLAY_PAUSE, as a physical remote does.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        // Waits up to 30 s for a "/start" event, then reads it with a 5 s await. The event must
        // carry the SKU as contentId and the stream URL as mediaResource.
        SiteApi.waitFor(30000) { collector.events().any { it.service == "/start" } }
        val start = collector.await("/start", 5000)
        assertEquals(SKU, start.params["contentId"])
        assertEquals(stream, start.params["mediaResource"])
    }
}
