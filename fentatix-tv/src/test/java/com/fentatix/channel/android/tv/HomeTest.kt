/*
 * Checks the rows of the home screen. The rows come from the RowsFragment tagged "rowFragment"
 * inside HomeTvpFragment. Each test puts its server data in place before the boot it reads. It
 * then polls with SiteApi.waitFor until the row count matches before it asserts anything. One test
 * covers a signed-in user who has a resume point, and the other covers an anonymous prospect.
 */
package com.fentatix.channel.android.tv

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.RowsFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.Child
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    /**
     * Throws ClassCastException if the current fragment is not HomeTvpFragment or if a row is not
     * a ListRow. For that reason, callers inside waitFor check the fragment type first.
     */
    private fun rows(activity: NavigationActivity): List<ListRow> {
        val home = activity.currentFragment as HomeTvpFragment
        val rowsFragment = home.childFragmentManager.findFragmentByTag("rowFragment") as RowsFragment
        val adapter = rowsFragment.adapter as ArrayObjectAdapter
        return (0 until adapter.size()).map { adapter.get(it) as ListRow }
    }

    /** Home rows in "order", 10 cards + see-more, and the resume row after the first row. */
    @Test
    fun homeRowsAndResumeRow() {
        // Puts playlist 1:10:4 on the server's "home" list, which later shows up as the extra row
        // "Courts".
        api.server.addToList("home", "1:10:4")
        api.boot()
        api.account()
        // The resume point is stored on the server before logIn. Only the activity from the later
        // boot is inspected.
        api.server.addResume(SiteApi.USER, "1:34:105", 30f)
        api.logIn()
        val activity = api.boot().get()
        // The && short-circuits, so rows() runs only once home is the current fragment. Four rows
        // are expected: the first list, the resume row, "Documentaires" and "Courts".
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment && rows(activity).size == 4 }
        val rows = rows(activity)
        assertEquals("À la une", rows[0].headerItem.name)
        // Three items means two cards plus the see-more card, which always sits last (index 2).
        assertEquals(3, rows[0].adapter.size())
        assertEquals("seeAll", (rows[0].adapter.get(2) as Child).id)
        val resume = rows[1].adapter
        assertEquals(1, resume.size())
        assertEquals("1:34:105", (resume.get(0) as Child).sku)
        assertEquals("Documentaires", rows[2].headerItem.name)
        assertEquals("Courts", rows[3].headerItem.name)
        // Eleven items means ten cards plus see-more at index 10.
        assertEquals(11, rows[3].adapter.size())
        assertEquals("seeAll", (rows[3].adapter.get(10) as Child).id)
    }

    /** A prospect gets the market rows (top, middle, bottom); a market card sends an anonymous user to login. */
    @Test
    fun marketRowsForProspects() {
        api.server.addToList("home", "1:10:4")
        val activity = api.boot().get()
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment && rows(activity).size == 6 }
        val cards = rows(activity).map { row -> (0 until row.adapter.size()).map { row.adapter.get(it) as Child } }
        assertEquals(listOf("offer_0"), cards.first().map { it.name })
        assertEquals("market", cards.first()[0].id)
        assertTrue(cards.any { row -> row.any { it.name == "offer_3_1" } })
        assertTrue(cards.last().single().name.startsWith("offer_"))
        val row0 = rows(activity)[0]
        rowsFragment(activity).onItemViewClickedListener.onItemClicked(null, row0.adapter.get(0), null, row0)
        val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity::class.java.name, next.component!!.className)
    }

    private fun rowsFragment(activity: NavigationActivity) =
        (activity.currentFragment as HomeTvpFragment).childFragmentManager.findFragmentByTag("rowFragment") as RowsFragment
}
