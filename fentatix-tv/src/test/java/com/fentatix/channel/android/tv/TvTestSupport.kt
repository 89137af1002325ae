package com.fentatix.channel.android.tv

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity
import local.stubs.siteapi.SiteApiServer
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper
import org.robolectric.Shadows.shadowOf

/**
 * Test side of the site API: the project's stand-in (stubs/site-api, the server the phone app's
 * tests use too) on a free local port, reached through the app's settings (fentatix.site.api,
 * fentatix.checkip.url). Accounts, lists and resume points live in the stand-in.
 */
class SiteApi {
    val server = SiteApiServer(0)

    fun start(): SiteApi {
        server.start()
        System.setProperty(RequestHelper.API_SETTING, server.baseUrl())
        System.setProperty("fentatix.checkip.url", server.checkIpUrl())
        return this
    }

    fun stop() {
        // Answers still on their way are delivered now, not into the next test's main looper.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.stop()
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        System.clearProperty(RequestHelper.API_SETTING)
        System.clearProperty("fentatix.checkip.url")
    }

    /** The requests the stand-in answered, each "METHOD /path?query", decoded. */
    fun requests(): List<String> = server.requests().map { java.net.URLDecoder.decode(it, "UTF-8") }

    /** The paths (no query) of the requests the stand-in answered with that method. */
    fun paths(method: String = "GET"): List<String> =
        requests().filter { it.startsWith("$method ") }.map { it.substringAfter(' ').substringBefore('?') }

    /** http://127.0.0.1:PORT/path on the stand-in. */
    fun url(path: String) = server.baseUrl().removeSuffix("v2/") + path.removePrefix("/")

    /** Boots the app from its launcher and opens the screen the splash hands on to. */
    fun boot(): ActivityController<NavigationActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** An account made on the site; a subscriber holds the monthly offer (11). */
    fun account(login: String = USER, subscriber: Boolean = true) {
        server.addAccount(login, PASSWORD)
        if (subscriber) server.grantAccess(login, 11)
    }

    /** Logs in through the app's login screen, which hands on to the rail screen. */
    fun logIn(login: String = USER) {
        val controller = Robolectric.buildActivity(LaunchTVActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<EditText>(R.id.mail_ed).setText(login)
        screen.findViewById<EditText>(R.id.pass_ed).setText(PASSWORD)
        screen.findViewById<Button>(R.id.btn_action_1).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        controller.pause().stop().destroy()
    }

    /** A user who used the app before (config stored) and logged in, then launches it again. */
    fun bootSignedIn(subscriber: Boolean = true): ActivityController<NavigationActivity> {
        boot()
        account(subscriber = subscriber)
        logIn()
        return boot()
    }

    /** The device is online (the logged-in launch refreshes the token only then). */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    companion object {
        const val USER = "jane@example.com"
        const val PASSWORD = "secret1"

        /** The app keeps these helpers in statics: each test starts from fresh ones. */
        fun resetSingletons() {
            for ((cls, field) in listOf(
                RequestHelper::class.java to "instance",
                ProjectPreferences::class.java to "mInstance",
                StringHelper::class.java to "instance"
            )) {
                val f = cls.getDeclaredField(field)
                f.isAccessible = true
                f.set(null, null)
            }
        }

        /** Runs the main looper until the condition holds (network answers come on IO threads). */
        fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                shadowOf(Looper.getMainLooper()).idle()
                if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
