package com.fentatix.channel.android.tv

import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.fentatix.commons.model.user.User
import com.google.gson.Gson
import org.robolectric.android.controller.ActivityController
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Test side of the site API: a local server that answers each path the app asks for with the
 * JSON under src/test/resources/api (or a body a test sets), records the requests, and is
 * reached through the app's settings (fentatix.site.api, fentatix.checkip.url).
 */
class SiteApi {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    /** "METHOD /path" (no query) -> body; overrides the resource files. */
    val bodies = HashMap<String, String>()

    fun start(): SiteApi {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.requestUrl!!.encodedPath
                if (path == "/checkip") return MockResponse().setBody("127.0.0.1")
                val key = request.method + " " + path
                bodies[key]?.let { return MockResponse().setBody(it) }
                val base = "/api" + (if (request.method == "GET") "" else "/" + request.method) + path
                val res = javaClass.getResource("$base.json") ?: javaClass.getResource(base)
                    ?: return MockResponse().setResponseCode(404).setBody("{\"code\":404,\"message\":\"not found\"}")
                return MockResponse().setBody(res.readText())
            }
        }
        server.start()
        System.setProperty(RequestHelper.API_SETTING, server.url("/v2/").toString())
        System.setProperty("fentatix.checkip.url", server.url("/checkip").toString())
        return this
    }

    fun stop() {
        // Answers still on their way are delivered now, not into the next test's main looper.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.shutdown()
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        System.clearProperty(RequestHelper.API_SETTING)
        System.clearProperty("fentatix.checkip.url")
    }

    fun paths(method: String = "GET"): List<String> = requests.filter { it.method == method }.map { it.requestUrl!!.encodedPath }

    /** Boots the app from its launcher and opens the screen the splash hands on to. */
    fun boot(): ActivityController<NavigationActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** A user who used the app before (config stored) and logged in, then launches it again. */
    fun bootSignedIn(): ActivityController<NavigationActivity> {
        boot()
        signIn()
        return boot()
    }

    /** What a successful login leaves in the preferences (see LaunchTVActivity.authenticate). */
    fun signIn(customerAccess: String = "[3]") {
        val prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication())
        prefs.saveUserSession(Gson().fromJson("{\"token\":\"user-token-1\",\"mail\":\"jane@example.com\",\"identityId\":\"id-1\"}", User.Session::class.java))
        prefs.setIsAuthenticated(true)
        prefs.saveUser(Gson().fromJson("{\"login\":\"jane@example.com\",\"country\":\"FR\",\"identityId\":\"id-1\",\"customerAccess\":$customerAccess}", User::class.java))
    }

    /** The device is online (the logged-in launch refreshes the token only then). */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    companion object {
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
