/*
 * Drives NavigationActivity through its side rail, the Back key, D-pad LEFT, a new intent and a
 * broadcast. Each test boots a freshly started SiteApi and waits until HomeTvpFragment is current
 * before it acts. Screen changes are asynchronous, so every expectation after navigating is polled
 * with SiteApi.waitFor instead of being asserted at once.
 */
package com.fentatix.channel.android.tv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.fentatix.channel.android.tv.ui.dialog.ExitAppDialogActivity
import com.fentatix.channel.android.tv.ui.fragments.ChannelFragment
import com.fentatix.channel.android.tv.ui.fragments.FavoritesFragment
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.PlaylistsFragment
import com.fentatix.channel.android.tv.ui.fragments.SearchFragment
import com.fentatix.channel.android.tv.ui.fragments.SettingsFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    private fun homeReady(activity: NavigationActivity) {
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment }
    }

    /**
     * NavHostFragment makes the shown destination the primary navigation fragment of its child
     * manager. This therefore returns the screen currently on display. The !! throws if
     * nav_host_fragment is absent.
     */
    private fun shownScreen(activity: NavigationActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment

    /** Each rail item opens its screen. */
    @Test
    fun railMenuOpensEachScreen() {
        val activity = api.boot().get()
        homeReady(activity)
        // mapOf keeps insertion order, so the loop visits home_nav last and ends back on Home.
        val expected = mapOf(
            R.id.playlists_nav to PlaylistsFragment::class.java,
            R.id.favorites_nav to FavoritesFragment::class.java,
            R.id.search_nav to SearchFragment::class.java,
            R.id.account_nav to SettingsFragment::class.java,
            R.id.home_nav to HomeTvpFragment::class.java
        )
        for ((item, screen) in expected) {
            // Setting selectedItemId selects the item the way a click does. The loop then waits
            // for the matching screen before it moves on, so the selections never overlap.
            activity.navView.selectedItemId = item
            SiteApi.waitFor { screen.isInstance(shownScreen(activity)) }
        }
    }

    /** Back on a top screen goes to the rail then Home; Back on Home's first row asks to quit. */
    @Test
    fun backRoutingAndExitDialog() {
        val activity = api.boot().get()
        homeReady(activity)
        activity.navView.selectedItemId = R.id.favorites_nav
        SiteApi.waitFor { activity.currentFragment is FavoritesFragment }
        // First Back from a top screen only moves focus to the rail. The second Back returns to
        // Home, and the third one, on Home, starts the exit dialog.
        activity.onBackPressed()
        assertTrue(activity.navView.hasFocus())
        activity.onBackPressed()
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment }
        activity.onBackPressed()
        val exit = shadowOf(activity).nextStartedActivity
        assertEquals(ExitAppDialogActivity::class.java.name, exit.component!!.className)
    }

    /** LEFT from the first column of a top screen moves focus to the rail. */
    @Test
    fun leftFromFirstColumnFocusesRail() {
        val activity = api.boot().get()
        homeReady(activity)
        // The flag is forced true so that a single LEFT key down is expected to move focus to the
        // rail.
        activity.currentFragment!!.isMovesIntercepted = true
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(activity.navView.hasFocus())
    }

    /** The "open channel" intent shows that channel's page. */
    @Test
    fun openChannelIntent() {
        val controller = api.boot()
        val activity = controller.get()
        homeReady(activity)
        // newIntent delivers the intent to the running activity, which should then open channel
        // 1:34:103 in playlist 1:10:3.
        controller.newIntent(Intent(activity, NavigationActivity::class.java)
            .putExtra("Sku", "1:34:103").putExtra("PlaylistId", "1:10:3"))
        SiteApi.waitFor { activity.currentFragment is ChannelFragment }
        // The channel's page has a row for its playlist, with that playlist's two videos.
        val rows = activity.currentFragment!!.childFragmentManager.findFragmentById(R.id.channel_rows_container)
            as androidx.leanback.app.RowsSupportFragment
        // Rereads the adapter on each call because it stays null until the page loads. Returns
        // null until a "Documentaires" row exists.
        fun playlistRow() = rows.adapter?.let { a -> (0 until a.size()).map { a.get(it) as androidx.leanback.widget.ListRow } }
            ?.firstOrNull { it.headerItem.name == "Documentaires" }
        SiteApi.waitFor { playlistRow() != null }
        val cards = playlistRow()!!.adapter.let { a -> (0 until a.size()).map { (a.get(it) as com.fentatix.commons.model.Child).sku } }
        // cards.toString() is the failure message, so a failing run shows the SKUs that were
        // actually present.
        assertTrue(cards.toString(), cards.containsAll(listOf("1:34:103", "1:46:104")))
    }

    /** The "userStatusChanged" broadcast brings the rail back Home. */
    @Test
    fun userStatusChangedGoesHome() {
        val activity = api.boot().get()
        homeReady(activity)
        activity.navView.selectedItemId = R.id.search_nav
        SiteApi.waitFor { activity.currentFragment is SearchFragment }
        // After a search, the broadcast must switch both the shown screen and the rail's selected
        // item back to Home.
        activity.sendBroadcast(Intent("userStatusChanged"))
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment }
        assertEquals(R.id.home_nav, activity.navView.selectedItemId)
    }
}
