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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
        System.setProperty("youbora.host", api.server.url("/youbora").toString())
        api.boot()
        api.signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty("youbora.host")
        api.stop()
    }

    private fun video() = Gson().fromJson("{\"id\":\"va0\",\"sku\":\"va0\",\"name\":\"Video a 0\",\"lenght\":600}", Child::class.java)

    private fun startPlayer() = Robolectric.buildActivity(PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("Parent", video()).putExtra("Sku", "va0").putExtra("PlaylistId", "va0")).setup()

    private fun <T> field(target: Any, name: String): T {
        val f = target.javaClass.getDeclaredField(name)
        f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return f.get(target) as T
    }

    private fun adapter(activity: PlayerActivity): ExoPlayerAdapter = field(activity.playbackFragment, "playerAdapter")

    /** Jobs 21 and 26: the player prepares the stream of the streaming URL, and the view's events reach the analytics host. */
    @Test
    fun playbackFromStreamingUrl() {
        val stream = api.server.url("/stream/none.mp4").toString()
        api.bodies["GET /v2/4054/media/va0/streaming"] = "{\"url\":\"$stream\",\"orderId\":\"o-1\"}"
        api.bodies["GET /stream/none.mp4"] = "this is no media file"
        val activity = startPlayer().get()
        SiteApi.waitFor { adapter(activity).mPlayer!!.currentMediaItem != null }
        assertEquals(stream, adapter(activity).mPlayer!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        SiteApi.waitFor { api.paths().contains("/stream/none.mp4") }
        // The file is no media: the player's error is reported as the view's error.
        SiteApi.waitFor(30000) { api.paths().contains("/youbora/error") }
    }
}
