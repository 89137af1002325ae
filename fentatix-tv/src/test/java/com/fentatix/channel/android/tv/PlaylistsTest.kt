/*
 * Exercises the playlists screen opened from the side rail, a channel's rows on a multi-channel
 * site, and the see-more card of a home row. Server data is set before boot. Each fragment or
 * adapter is polled with SiteApi.waitFor, because loading happens asynchronously and adapters
 * start out null.
 */
package com.fentatix.channel.android.tv

import androidx.leanback.widget.VerticalGridView
import com.fentatix.channel.android.tv.ui.fragments.ChannelPlaylistFragment
import com.fentatix.channel.android.tv.ui.fragments.HeadersFragment
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.PlaylistFragment
import com.fentatix.channel.android.tv.ui.fragments.PlaylistsFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    /**
     * Waits for Home before selecting the rail item, so that the selection is not lost while the
     * start screen is still being set up.
     */
    private fun openPlaylists(nav: NavigationActivity): PlaylistsFragment {
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = R.id.playlists_nav
        SiteApi.waitFor { nav.currentFragment is PlaylistsFragment }
        return nav.currentFragment as PlaylistsFragment
    }

    /**
     * first() throws NoSuchElementException if no HeadersFragment has been added yet.
     */
    private fun headers(playlists: PlaylistsFragment) =
        playlists.childFragmentManager.fragments.first { it is HeadersFragment } as HeadersFragment

    /** The menu lists the playlists on the left; the selected one fills the 5-column grid. */
    @Test
    fun playlistMenuAndGrid() {
        val nav = api.boot().get()
        val playlists = openPlaylists(nav)
        // ?: 0 treats a not-yet-created adapter as empty, so the wait keeps polling instead of
        // failing.
        SiteApi.waitFor { (headers(playlists).adapter?.size() ?: 0) == 2 }
        // The lists of the site's menu, in its order.
        val names = headers(playlists).adapter!!.let { a -> (0 until a.size()).map { (a.get(it) as androidx.leanback.widget.Row).headerItem.name } }
        assertEquals(listOf("À la une", "Documentaires"), names)
        val grid = nav.findViewById<VerticalGridView>(R.id.gridView)!!
        // The grid of the first selected playlist, "À la une", holds two items.
        SiteApi.waitFor { grid.adapter?.itemCount == 2 }
        // Each request string is recorded as method, path and query. The first playlist's children
        // must be fetched with parent=false.
        assertTrue(api.requests().any { it.startsWith("GET /v2/4054/media/list/1:10:1/children?") && it.contains("parent=false") })
    }

    /** In a multi-channel site a channel of the menu shows its playlists as rows. */
    @Test
    fun channelRowsInsidePlaylists() {
        // Adding playlist 1:10:3 to list 1:10:0 on a multi-channel site is expected to yield a
        // third menu entry.
        api.server.setMultiChannel(true)
        api.server.addToList("1:10:0", "1:10:3")
        val nav = api.boot().get()
        val playlists = openPlaylists(nav)
        SiteApi.waitFor { (headers(playlists).adapter?.size() ?: 0) == 3 }
        // Position 2 is the third entry, the channel, which replaces the grid with a
        // ChannelPlaylistFragment.
        headers(playlists).setSelectedPosition(2)
        SiteApi.waitFor { playlists.childFragmentManager.fragments.any { it is ChannelPlaylistFragment } }
        val channel = playlists.childFragmentManager.fragments.first { it is ChannelPlaylistFragment } as ChannelPlaylistFragment
        // The channel's playlist is its row.
        SiteApi.waitFor { (channel.adapter?.size() ?: 0) >= 1 }
        assertEquals("Documentaires", (channel.adapter!!.get(0) as androidx.leanback.widget.ListRow).headerItem.name)
    }

    /** The see-more card of a home row opens that playlist's page and grid. */
    @Test
    fun seeMoreOpensPlaylistPage() {
        val nav = api.boot().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        val home = nav.currentFragment as HomeTvpFragment
        // Uses the ROW_FRAGMENT_TAG constant, where the other tests spell out "rowFragment".
        val rowsFragment = home.childFragmentManager.findFragmentByTag(com.fentatix.channel.android.tv.ui.fragments.ROW_FRAGMENT_TAG)
            as com.fentatix.channel.android.tv.ui.fragments.RowsFragment
        // At least two rows, because a prospect's home starts with a market row before "À la une".
        SiteApi.waitFor { (rowsFragment.adapter?.size() ?: 0) >= 2 }
        // The first playlist row (a prospect's home starts with a market row).
        val row = (0 until rowsFragment.adapter!!.size()).map { rowsFragment.adapter!!.get(it) as androidx.leanback.widget.ListRow }
            .first { it.headerItem.name == "À la une" }
        // The see-more card is the last item of the row.
        val seeAll = row.adapter.get(row.adapter.size() - 1) as com.fentatix.commons.model.Child
        assertEquals("seeAll", seeAll.id)
        // Calls the click listener directly. The item view, row view holder and view holder are
        // null because the test uses only the item and the row.
        rowsFragment.onItemViewClickedListener.onItemClicked(null, seeAll, null, row)
        SiteApi.waitFor { nav.currentFragment is PlaylistFragment }
        // The page's grid holds the playlist's two videos.
        val grid = nav.currentFragment!!.requireView().findViewById<VerticalGridView>(R.id.grid)
        // The playlist page's grid must end up holding the playlist's two videos.
        SiteApi.waitFor { grid.adapter?.itemCount == 2 }
    }
}
