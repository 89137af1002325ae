package com.fentatix.channel.android.tv

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.ui.fragments.FavoritesFragment
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.SearchFragment
import com.fentatix.channel.android.tv.ui.launcher.ConnectionErrorFragment
import com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity
import com.fentatix.commons.model.Child
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.google.gson.Gson
import io.reactivex.rxjava3.plugins.RxJavaPlugins

@RunWith(RobolectricTestRunner::class)
class SidePathsTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    /** Error path: a refused login shows the connection-error dialog and nobody is logged in. */
    @Test
    fun refusedLoginShowsError() {
        api.account()
        api.boot()
        val login = Robolectric.buildActivity(LaunchTVActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.mail_ed)!!.setText(SiteApi.USER)
        login.findViewById<EditText>(R.id.pass_ed)!!.setText("wrong")
        login.findViewById<Button>(R.id.btn_action_1)!!.performClick()
        SiteApi.waitFor { login.supportFragmentManager.fragments.any { it is ConnectionErrorFragment } }
        val dialog = login.supportFragmentManager.fragments.first { it is ConnectionErrorFragment } as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(com.fentatix.commons.preferences.ProjectPreferences.getInstance(login).isUserLogged)
    }

    /** Login side: "userStatusChanged" makes an open login screen reload the user and move on Home. */
    @Test
    fun userStatusChangedReloadsUserOnLogin() {
        api.boot()
        api.account()
        api.logIn()
        val users = api.paths().count { it == "/v2/4054/user" }
        val login = Robolectric.buildActivity(LaunchTVActivity::class.java).setup().get()
        login.sendBroadcast(android.content.Intent("userStatusChanged"))
        SiteApi.waitFor { api.paths().count { it == "/v2/4054/user" } > users }
        var next: android.content.Intent? = null
        SiteApi.waitFor { next = org.robolectric.Shadows.shadowOf(login).nextStartedActivity; next != null }
        assertEquals(com.fentatix.channel.android.tv.ui.navigation.NavigationActivity::class.java.name, next!!.component!!.className)
    }

    /** No hits: the grid shows the featured recommendations instead. */
    @Test
    fun searchWithoutHitsShowsRecommendations() {
        val nav = api.boot().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = R.id.search_nav
        SiteApi.waitFor { nav.currentFragment is SearchFragment }
        val keys = nav.findViewById<RecyclerView>(R.id.rv_keyboard)!!
        SiteApi.waitFor { keys.childCount > 2 }
        // "ca": nothing of the catalogue is named with it.
        keys.layoutManager!!.findViewByPosition(2)!!.performClick()
        keys.layoutManager!!.findViewByPosition(0)!!.performClick()
        // The site's featured list (images.json "featured": the two videos of 1:10:2) fills the grid.
        val grid = nav.findViewById<VerticalGridView>(R.id.searchgrid)!!
        SiteApi.waitFor { grid.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, nav.findViewById<View>(R.id.suggest_label)!!.visibility)
    }

    /** Empty list: an empty watchlist shows the "empty" card, which leads Home. */
    @Test
    fun emptyFavoritesLeadHome() {
        val nav = api.bootSignedIn().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = R.id.favorites_nav
        SiteApi.waitFor { nav.currentFragment is FavoritesFragment }
        val favorites = nav.currentFragment as FavoritesFragment
        val grid = nav.findViewById<VerticalGridView>(R.id.grid)!!
        SiteApi.waitFor { grid.adapter?.itemCount == 1 }
        favorites.onItemClicked(Gson().fromJson("{\"id\":\"empty\",\"sku\":\"empty\"}", Child::class.java))
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
    }

    /** The login screen's forgotten-password page, the address typed in; gives the screen and its send button. */
    private fun forgotPage(mail: String): Pair<LaunchTVActivity, Button> {
        val login = Robolectric.buildActivity(LaunchTVActivity::class.java).setup().get()
        login.onActionClicked(R.id.forgot_password, null)
        SiteApi.waitFor { login.findViewById<View>(R.id.forgotten_mail_ed) != null }
        login.findViewById<EditText>(R.id.forgotten_mail_ed)!!.setText(mail)
        return login to login.findViewById(R.id.send_forgotten_btn)!!
    }

    /** Forgotten password, refused address (digits only): the progress goes and the button is active again. */
    @Test
    fun forgotPasswordRefusedAddress() {
        api.boot()
        val (_, send) = forgotPage("12345")
        send.performClick()
        assertTrue(send.isActivated)
        assertFalse(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    /** Forgotten password, page left while the request is pending: the late answer only hides the progress. */
    @Test
    fun forgotPasswordLeftWhilePending() {
        api.account()
        api.boot()
        val (login, send) = forgotPage(SiteApi.USER)
        // A callback that throws ends up here (on a device, it ends the app).
        val crashes = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            send.performClick()
            login.onBackPressed()
            SiteApi.waitFor { !ShadowDialog.getLatestDialog()!!.isShowing }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** Forgotten password, page left within the second after the mail went: the delayed return is dropped. */
    @Test
    fun forgotPasswordLeftAfterSuccess() {
        api.account()
        api.boot()
        val (login, send) = forgotPage(SiteApi.USER)
        send.performClick()
        SiteApi.waitFor { login.findViewById<TextView>(R.id.forgot_txt)?.text.toString() == login.getString(R.string.onboarding_email_sent) }
        login.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(login.isFinishing)
    }
}
