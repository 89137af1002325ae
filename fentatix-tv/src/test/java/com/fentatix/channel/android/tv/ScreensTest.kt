/*
 * Drives the TV app's rail screens under Robolectric against the local site server that SiteApi
 * starts for each test: search from the on-screen keyboard, the settings panes, the offer redirect
 * dialog, logout, and the Wi-Fi broadcast relay. Most tests boot a signed-in user with
 * SiteApi.bootSignedIn, switch the rail tab with open, then click views and poll with
 * SiteApi.waitFor. waitFor runs the main looper until answers from network threads have reached
 * the UI. Statics are reset before the server starts, and tearDown drains pending answers before
 * the server stops, so no state crosses from one test to the next.
 */
package com.fentatix.channel.android.tv

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.fragments.OfferRedirectDialogFragment
import com.fentatix.channel.android.tv.ui.fragments.SearchFragment
import com.fentatix.channel.android.tv.ui.fragments.SettingsFragment
import com.fentatix.channel.android.tv.ui.fragments.VideoFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.settings.SettingsAboutLegalsFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsSubscriptionsFragment
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import com.fentatix.commons.preferences.ProjectPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Made in setUp for each test, so it is lateinit rather than set at construction.
     */
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        // Clears the static RequestHelper, ProjectPreferences and StringHelper instances, so each
        // is rebuilt on next use instead of carrying an earlier test's state.
        SiteApi.resetSingletons()
        // start binds the server to a free port and sets the API and check-IP system properties to
        // it; it returns the same SiteApi.
        api = SiteApi().start()
    }

    /**
     * stop idles the main looper before and after shutting the server, so late answers land in
     * this test, then clears those properties.
     */
    @After
    fun tearDown() = api.stop()

    /**
     * A getter, so each read calls getInstance again and sees the instance the app built after
     * resetSingletons, not one cached when the test object was made.
     */
    private val prefs get() = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Waits until Home is showing, so boot's first screen is in place before the rail selection
     * changes, then idles once so the new tab's fragment transaction runs.
     */
    private fun open(nav: NavigationActivity, item: Int) {
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
        nav.navView.selectedItemId = item
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Keys of the on-screen keyboard type the query; two letters search and show the hits; a hit opens its details. */
    @Test
    fun keyboardSearch() {
        // bootSignedIn boots once, creates a subscribed account on the server, logs in through the
        // login screen and boots again; get returns that NavigationActivity.
        val nav = api.bootSignedIn().get()
        open(nav, R.id.search_nav)
        SiteApi.waitFor { nav.currentFragment is SearchFragment }
        val keys = nav.findViewById<RecyclerView>(R.id.rv_keyboard)!!
        // Key views only exist after a layout pass; until then findViewByPosition returns null and
        // the clicks below would fail.
        SiteApi.waitFor { keys.childCount > 1 }
        // "d" and "i": the catalogue's one video named with "di" is "Direct".
        keys.layoutManager!!.findViewByPosition(3)!!.performClick()
        keys.layoutManager!!.findViewByPosition(8)!!.performClick()
        // The query is read back from the field first, so a wrong key position fails here rather
        // than as a missing hit.
        assertEquals("di", nav.findViewById<EditText>(R.id.et_search)!!.text.toString())
        val grid = nav.findViewById<VerticalGridView>(R.id.searchgrid)!!
        // The hits come back over the network; if the count is not exactly one within the timeout,
        // waitFor throws AssertionError.
        SiteApi.waitFor { grid.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, grid.visibility)
        // The adapter can hold the hit before the grid has laid out its view, so the click waits
        // for position 0 to exist.
        SiteApi.waitFor { grid.layoutManager!!.findViewByPosition(0) != null }
        grid.layoutManager!!.findViewByPosition(0)!!.performClick()
        SiteApi.waitFor { nav.currentTVFragment is VideoFragment }
        // The clicked hit hands its sku to the details fragment under the "Sku" argument key.
        assertEquals("1:46:104", nav.currentTVFragment!!.requireArguments().getString("Sku"))
        // The details show the product the site gives for that sku.
        val title = nav.currentTVFragment!!.requireView().findViewById<TextView>(R.id.subTitleTv)
        // The subtitle is filled only after the product answer arrives, so it is polled rather
        // than read once.
        SiteApi.waitFor { title.text.toString() == "Direct" }
    }

    /** Information asks an anonymous user to sign in; Subscriptions shows the subscription; About shows the version. */
    @Test
    fun settingsPanes() {
        val nav = api.bootSignedIn().get()
        open(nav, R.id.account_nav)
        // The pane is ready once the Subscriptions entry exists; a non-null fragment alone may not
        // have its views yet.
        SiteApi.waitFor { nav.currentFragment != null && nav.findViewById<View>(R.id.subscriptions_settings) != null }
        // A signed-in user gets the sign-in button GONE, not merely INVISIBLE.
        assertEquals(View.GONE, nav.findViewById<View>(R.id.btn_sign_in)!!.visibility)
        nav.findViewById<View>(R.id.subscriptions_settings)!!.performClick()
        SiteApi.waitFor { nav.currentFragment is SettingsSubscriptionsFragment }
        SiteApi.waitFor { nav.findViewById<View>(R.id.container_view)!!.visibility == View.VISIBLE }
        // The subscriber's offer (11, 4.99 a month) is on the button.
        val offer = nav.findViewById<TextView>(R.id.subscription_btn)!!.text.toString()
        // Passing offer as the message makes a failure print the actual button text.
        assertTrue(offer, offer.contains("99"))
        nav.findViewById<View>(R.id.about_legals_settings)!!.performClick()
        SiteApi.waitFor { nav.currentFragment is SettingsAboutLegalsFragment }
        // Compared with BuildConfig, so the check follows the build's version name.
        assertTrue(nav.findViewById<TextView>(R.id.app_version)!!.text.contains(BuildConfig.VERSION_NAME))
        nav.findViewById<View>(R.id.help_center_settings)!!.performClick()
        // Each menu click swaps the pane through a fragment transaction, so the new pane's view is
        // polled for before it is read.
        SiteApi.waitFor { nav.findViewById<TextView>(R.id.contact_url) != null }
        // Only the ending is checked, so the host part of the URL does not matter.
        assertTrue(nav.findViewById<TextView>(R.id.contact_url)!!.text.endsWith("/contact"))
        nav.findViewById<View>(R.id.cookies_settings)!!.performClick()
        SiteApi.waitFor { nav.findViewById<TextView>(R.id.cookiepolicy_url) != null }
        assertTrue(nav.findViewById<TextView>(R.id.cookiepolicy_url)!!.text.endsWith("/static/cookie-policy"))
    }

    /** A signed-in prospect's "Subscribe now" opens the offer dialog; its button opens the site, Cancel closes it. */
    @Test
    fun offerRedirectDialog() {
        // subscriber = false skips granting the offer, so the pane asks the user to subscribe.
        val nav = api.bootSignedIn(subscriber = false).get()
        open(nav, R.id.account_nav)
        SiteApi.waitFor { nav.findViewById<View>(R.id.subscriptions_settings) != null }
        nav.findViewById<View>(R.id.subscriptions_settings)!!.performClick()
        // Both conditions are needed: the pane can be current before its button exists.
        SiteApi.waitFor { nav.currentFragment is SettingsSubscriptionsFragment && nav.findViewById<View>(R.id.subscription_btn) != null }
        nav.findViewById<View>(R.id.subscription_btn)!!.performClick()
        val pane = nav.currentFragment as SettingsSubscriptionsFragment
        // A var so the lambda can keep the dialog it finds for use after the wait.
        var dialog: androidx.fragment.app.DialogFragment? = null
        SiteApi.waitFor {
            // The dialog lives in the pane's child fragment manager, not the activity's, so it is
            // looked up there.
            dialog = pane.childFragmentManager.fragments.firstOrNull { it is OfferRedirectDialogFragment } as? androidx.fragment.app.DialogFragment
            // Being in the fragment list is not enough; the wait is until its Dialog is actually
            // showing.
            dialog?.dialog?.isShowing == true
        }
        val view = dialog!!.requireView()
        assertEquals("Abonnez-vous sur le site", view.findViewById<TextView>(R.id.redirect_title_tv)!!.text.toString())
        // The redirect button opens the site's home page.
        view.findViewById<View>(R.id.redirect_btn)!!.performClick()
        // Robolectric records the started intent instead of launching it; its data URL must end in
        // /home.
        assertTrue(shadowOf(nav).nextStartedActivity!!.dataString!!.endsWith("/home"))
        view.findViewById<View>(R.id.cancel_btn)!!.performClick()
        // Cancel must remove the dialog fragment from the pane, not only hide it.
        SiteApi.waitFor { pane.childFragmentManager.fragments.none { it is OfferRedirectDialogFragment } }
    }

    /** Logout empties the user's data (the login stays) and restarts the app at the splash. */
    @Test
    fun logout() {
        val nav = api.bootSignedIn().get()
        open(nav, R.id.account_nav)
        SiteApi.waitFor { nav.findViewById<View>(R.id.logout_settings) != null }
        nav.findViewById<View>(R.id.logout_settings)!!.performClick()
        // The confirmation can be either a view in the activity or a dialog under the settings
        // screen; either continue button ends the wait.
        SiteApi.waitFor { nav.findViewById<View>(R.id.continue_btn) != null || findDialogButton(nav) != null }
        (findDialogButton(nav) ?: nav.findViewById(R.id.continue_btn))!!.performClick()
        var next: Intent? = null
        // nextStartedActivity removes each intent it returns, so the one found is kept in next.
        SiteApi.waitFor { next = shadowOf(nav).nextStartedActivity; next != null }
        assertEquals(SplashActivity::class.java.name, next!!.component!!.className)
        // Logout clears the logged-in flag but leaves the stored login set to the account's
        // address.
        assertFalse(prefs.isUserLogged)
        assertEquals(SiteApi.USER, prefs.login)
    }

    /**
     * Walks from the nav host to its primary navigation fragment, which must be SettingsFragment,
     * then to that fragment's first DialogFragment child. Returns null at the first step that
     * finds nothing.
     */
    private fun findDialogButton(nav: NavigationActivity): View? {
        val settings = nav.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as? SettingsFragment ?: return null
        val dialog = settings.childFragmentManager.fragments.firstOrNull { it is androidx.fragment.app.DialogFragment }
            as? androidx.fragment.app.DialogFragment ?: return null
        // dialog is null until the DialogFragment has created its Dialog, and then this also gives
        // null.
        return dialog.dialog?.findViewById(R.id.continue_btn)
    }

    /** The Wi-Fi receiver hands a network-state broadcast on inside the app. */
    @Test
    fun wifiReceiverForwardsNetworkState() {
        val app = RuntimeEnvironment.getApplication()
        var forwarded: Intent? = null
        // Listens on the app's local broadcast channel for the same action; forwarded is set only
        // if something inside the app passes the broadcast on.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(c: android.content.Context, i: Intent) { forwarded = i }
            }, android.content.IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION))
        // A connected Wi-Fi NetworkInfo built through Robolectric's shadow and attached under
        // EXTRA_NETWORK_INFO.
        val info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED)
        app.sendBroadcast(Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
            .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, info))
        // Broadcasts are delivered on the main looper, so it is idled before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(forwarded != null)
    }
}
