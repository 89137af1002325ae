package com.fentatix.channel.android.tv

import android.content.Intent
import com.fentatix.channel.android.tv.ui.fragments.HomeTvpFragment
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import local.stubs.siteapi.SiteApiServer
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

/** The app against the project's site API stand-in (stubs/site-api), the server the phone app uses too. */
@RunWith(RobolectricTestRunner::class)
class SiteApiStandInTest {
    private lateinit var server: SiteApiServer

    @Before
    fun setUp() {
        SiteApi.resetSingletons()
        server = SiteApiServer(0).start()
        System.setProperty(RequestHelper.API_SETTING, server.baseUrl())
        System.setProperty("fentatix.checkip.url", server.checkIpUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestHelper.API_SETTING)
        System.clearProperty("fentatix.checkip.url")
    }

    /** Job 1 against the stand-in: the boot chain ends on the rail screen with Home shown. */
    @Test
    fun bootsToHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        SiteApi.waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component!!.className)
        val prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(prefs.appToken != null && prefs.haveColors())
        val nav = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        SiteApi.waitFor { nav.currentFragment is HomeTvpFragment }
    }
}
