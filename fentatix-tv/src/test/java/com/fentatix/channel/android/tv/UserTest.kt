/*
 * Covers signing in and what a signed-in user sees. The tests log in from the Favorites tab, log
 * in from another country, which reloads config and translations, run the quick launch that
 * refreshes the token, show the watchlist grid, and use the details screen's play and favourite
 * buttons. Accounts and watchlists are set up directly on SiteApi's server, and screens are driven
 * through Robolectric activities and waitFor. Results are checked in app preferences and in the
 * request log the server keeps.
 */
package com.fentatix.channel.android.tv

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.fentatix.channel.android.tv.ui.fragments.FavoritesFragment
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.RowsFragment
import com.fentatix.channel.android.tv.ui.fragments.VideoFragment
import com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.player.PlayerActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.preferences.ProjectPreferences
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    /**
     * Read anew each time, so it is the instance built after resetSingletons in this test.
     */
    private val prefs get() = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication())

    /** Login: the sign-up button of Favorites opens the login screen; mail + password log in and go Home. */
    @Test
    fun loginFromFavorites() {
        // The account exists before boot, but boot runs anonymously, so nobody is logged in until
        // the login screen is used.
        api.account()
        val nav = api.boot().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = R.id.favorites_nav
        SiteApi.waitFor { nav.currentFragment is FavoritesFragment }
        // For an anonymous user, Favorites shows the sign-up button.
        nav.findViewById<View>(R.id.btn_sign_up).performClick()
        // The intent is only recorded, so the test builds the login activity from it.
        val toLogin = shadowOf(nav).nextStartedActivity
        assertEquals(LaunchTVActivity::class.java.name, toLogin.component!!.className)
        val login = Robolectric.buildActivity(LaunchTVActivity::class.java, toLogin).setup().get()
        SiteApi.waitFor { login.findViewById<View>(R.id.mail_ed) != null }
        login.findViewById<EditText>(R.id.mail_ed).setText(SiteApi.USER)
        login.findViewById<EditText>(R.id.pass_ed).setText(SiteApi.PASSWORD)
        login.findViewById<Button>(R.id.btn_action_1).performClick()
        var next: android.content.Intent? = null
        SiteApi.waitFor { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component!!.className)
        assertTrue(prefs.isUserLogged)
        // The session the site handed out, which it now takes for this account.
        assertTrue(prefs.userToken!!.startsWith("user-"))
        // haveAccess holds because account() grants the monthly offer by default.
        assertTrue(prefs.haveAccess())
    }

    /**
     * User of another country: the login reloads the multichannel config from the API's
     * second host (site-api.example, sent here by the fentatix.site.api setting) and that
     * country's translations, then goes Home.
     */
    @Test
    fun loginInAnotherCountryReloadsConfigAndTranslations() {
        // Made directly on the server with a country and no granted offer, since account() is not
        // used.
        api.server.addAccount("hans@example.com", SiteApi.PASSWORD)
        api.server.setCountry("hans@example.com", "DE")
        api.boot()
        // Counts the config loads after boot, so the check below proves the login added exactly
        // one more.
        val confLoads = api.paths().count { it.startsWith("/v2/4054/config/app/") }
        val login = Robolectric.buildActivity(LaunchTVActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.mail_ed).setText("hans@example.com")
        login.findViewById<EditText>(R.id.pass_ed).setText(SiteApi.PASSWORD)
        login.findViewById<Button>(R.id.btn_action_1).performClick()
        var next: android.content.Intent? = null
        SiteApi.waitFor { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component!!.className)
        assertEquals(confLoads + 1, api.paths().count { it.startsWith("/v2/4054/config/app/") })
        assertEquals("DE", prefs.countryCode)
        // StringHelper is a singleton, so getInstance returns the instance the login refilled with
        // that country's translations.
        assertEquals("Startseite", com.fentatix.commons.utils.StringHelper.getInstance(login)["home_home"])
    }

    /** A logged-in user's launch refreshes the token and opens the rail screen. */
    @Test
    fun loggedInFastPath() {
        // Must come before the launches: the logged-in launch refreshes the token only when the
        // network reports internet capability.
        api.online()
        api.boot()
        api.account()
        api.logIn()
        // The token from the first login, kept to prove the second boot replaced it.
        val first = prefs.userToken
        val nav = api.boot().get()
        // The refresh is a PATCH to the login path; paths filters the request log by method.
        assertTrue(api.paths("PATCH").contains("/v2/4054/user/login"))
        assertTrue(prefs.userToken!!.startsWith("user-") && prefs.userToken != first)
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
    }

    /** The favorites grid shows the watchlist of a logged-in user. */
    @Test
    fun favoritesGrid() {
        val nav = api.bootSignedIn().get()
        // Added before Favorites opens, so the grid's request finds it.
        api.server.addToWatchlist(SiteApi.USER, "1:34:101")
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = R.id.favorites_nav
        SiteApi.waitFor { nav.currentFragment is FavoritesFragment }
        val grid = nav.findViewById<androidx.leanback.widget.VerticalGridView>(R.id.grid)
        // Exactly one item, the entry just added.
        SiteApi.waitFor { grid.adapter != null && grid.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, nav.findViewById<View>(R.id.btn_sign_up).visibility)
    }

    /** A home card opens the details; Play opens the player; the favourite button toggles the watchlist. */
    @Test
    fun videoDetailsPlayAndFavorite() {
        val nav = api.bootSignedIn().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        val home = nav.currentFragment as HomeTvpFragment
        // Home's rows sit in a child RowsFragment tagged "rowFragment".
        val rowsFragment = home.childFragmentManager.findFragmentByTag("rowFragment") as RowsFragment
        SiteApi.waitFor { (rowsFragment.adapter?.size() ?: 0) >= 2 }
        val adapter = rowsFragment.adapter as ArrayObjectAdapter
        // first throws if no row has the header "Documentaires".
        val row = (0 until adapter.size()).map { adapter.get(it) as ListRow }.first { it.headerItem.name == "Documentaires" }
        // Clicks that row's first card by calling the rows' listener directly, without view
        // holders.
        rowsFragment.onItemViewClickedListener.onItemClicked(null, row.adapter.get(0), null, row)
        SiteApi.waitFor { nav.currentTVFragment is VideoFragment }
        // Waits until the details have requested the product for that card's sku.
        SiteApi.waitFor { api.paths().contains("/v2/4054/media/product/1:34:103") }
        val play = nav.findViewById<Button>(R.id.btn_play)
        // Play is clicked only once the button shows the play label.
        SiteApi.waitFor { play.text == nav.getString(R.string.main_play) }
        play.performClick()
        val player = shadowOf(nav).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("1:34:103", player.getStringExtra("Sku"))

        val fav = nav.findViewById<Button>(R.id.btn_fav)
        fav.performClick()
        // The local favourite flag and the server's watchlist must agree, and the server list must
        // hold only this sku.
        SiteApi.waitFor { prefs.isFavorite("1:34:103") && api.server.watchlist(SiteApi.USER) == listOf("1:34:103") }
        fav.performClick()
        // A second click removes it from both.
        SiteApi.waitFor { !prefs.isFavorite("1:34:103") && api.server.watchlist(SiteApi.USER).isEmpty() }
    }
}
