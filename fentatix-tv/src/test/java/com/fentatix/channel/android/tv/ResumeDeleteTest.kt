/*
 * Checks that a resume point can be deleted from the home screen's resume row. The user is signed
 * in with one resume point, then the card of that row is built through its presenter and driven by
 * long press and click. The server's resume store is compared before and after.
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
class ResumeDeleteTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    private fun rowsFragment(activity: NavigationActivity) =
        (activity.currentFragment as HomeTvpFragment).childFragmentManager.findFragmentByTag("rowFragment") as RowsFragment

    private fun rows(activity: NavigationActivity): List<ListRow> {
        val adapter = rowsFragment(activity).adapter as ArrayObjectAdapter
        return (0 until adapter.size()).map { adapter.get(it) as ListRow }
    }

    /** A long press on a resumed card shows the cross; clicking it deletes the resume point and refreshes the row. */
    @Test
    fun deleteResumeItem() {
        api.boot()
        api.account()
        api.server.addResume(SiteApi.USER, "1:34:105", 30f)
        api.logIn()
        val activity = api.boot().get()
        // Without an extra home list, three rows are expected, with the resume row at index 1.
        SiteApi.waitFor { activity.currentFragment is HomeTvpFragment && rows(activity).size == 3 }
        val resumeRow = rows(activity)[1]
        val item = resumeRow.adapter.get(0) as Child
        assertTrue(item.resumed > 0)
        // A fresh view holder is created and bound through the row's presenter, which gives a card
        // view the test can click directly.
        val presenter = resumeRow.adapter.getPresenter(item)
        val holder = presenter.onCreateViewHolder(rowsFragment(activity).verticalGridView)
        presenter.onBindViewHolder(holder, item)
        val card = holder.view as com.fentatix.channel.android.tv.ui.cards.WitCardView
        card.performLongClick()
        assertTrue(card.isShowingCross)
        // The resume fetches are counted before the click, so a larger count afterwards shows the
        // row was fetched again.
        val fetches = api.paths().count { it == "/v2/4054/user/videos/resume" }
        card.performClick()
        // The server's resume list for the user must be empty after the cross is clicked.
        SiteApi.waitFor { api.server.resume(SiteApi.USER).isEmpty() }
        // The resume row is fetched again.
        SiteApi.waitFor { api.paths().count { it == "/v2/4054/user/videos/resume" } > fetches }
    }

}
