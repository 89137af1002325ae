/*
 * Checks an anonymous first launch. SplashActivity fetches from the local site server started in
 * setUp, stores tokens, site id and colours in ProjectPreferences, and hands on to
 * NavigationActivity, which must then settle on Home. The intent the splash starts is taken from
 * Robolectric's record and used to build the rail screen, so that screen gets whatever extras the
 * splash set.
 */
package com.fentatix.channel.android.tv

import android.content.Intent
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import com.fentatix.commons.preferences.ProjectPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var api: SiteApi

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        api = SiteApi().start()
    }

    @After
    fun tearDown() = api.stop()

    /** Anonymous boot stores config, tokens and colours, then opens the rail screen on Home. */
    @Test
    fun bootAndConfigOpenNavigation() {
        val app = RuntimeEnvironment.getApplication()
        // Confirms the manifest's application class is the one running.
        assertTrue(app is FentatixTVApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The splash waits on network answers, so its started intent is polled for.
        SiteApi.waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component!!.className)
        val prefs = ProjectPreferences.getInstance(app)
        // The token prefixes match what the server hands out, which shows the stored values came
        // from its answers.
        assertTrue(prefs.appToken!!.startsWith("app-"))
        assertTrue(prefs.visitToken!!.startsWith("visit-"))
        assertEquals(4054, prefs.siteId)
        assertTrue(prefs.haveColors())
        // The splash finishes itself once it has handed on.
        assertTrue(splash.isFinishing)
        // Building from next gives the rail screen the splash's intent, extras included.
        val nav = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
    }
}
