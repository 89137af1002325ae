/*
 * Runs the launch path under Robolectric. StartupActivity is built and set up, and the test waits
 * until it records its next activity. It then checks that the next screen is MainActivity, that
 * StartupActivity is finishing, and which requests the shared server received. The second test
 * puts a link URI on the launch intent and checks that the wrapped target comes out decoded as the
 * DEEP_LINK extra of the MainActivity intent.
 */
package com.zalvilin.presentation.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.presentation.activities.main.MainActivity;
import com.zalvilin.presentation.fragments.livetv.home.LiveTVHomeFragment;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: StartupActivity loads the startup config from the backend stand-in and
 * hands over to MainActivity, which opens on the live TV section.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobTest {

    /**
     * Same instance as StubBackend.SERVER, used here for its base URL so expected URLs match the
     * host the app was pointed at.
     */
    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    @Test
    public void launcherReachesMainScreen() {
        // setup() takes the activity through create, start, resume and visible, which starts the
        // startup loading.
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        // The splash holds for two seconds from its start before handing over.
        Screens.awaitWithTime(() -> shadowOf(startup.get()).peekNextStartedActivity() != null);

        // peekNextStartedActivity only looked at the intent during the wait;
        // getNextStartedActivity consumes it here.
        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());
        assertTrue(StubBackend.requested("GET /android/v4/startups/handset/4.3.10/startup.json"));
        assertTrue(StubBackend.requested("GET /checkip"));
        assertTrue(StubBackend.requested("GET /packs"));
        // The packs URL stored with the startup config is built on the server's base URL, the same
        // URL that received GET /packs above.
        assertEquals(SERVER.baseUrl() + "/packs", ((TVPlayerApp) startup.get().getApplication()).getAppComponent()
                .getSharedPrefDataSource().getStartup().getUrlPacks());

        // MainActivity is built from the handed-over intent so it sees the same extras; its
        // section is looked up with the fragment class's simple name as tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment section = main.getSupportFragmentManager().findFragmentByTag(LiveTVHomeFragment.class.getSimpleName());
        assertNotNull(section);
        assertTrue(section.isAdded());
    }

    @Test
    public void dynamicLinkOnLaunchIsHandedToTheMainScreen() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)
                .setData(android.net.Uri.parse("https://app.page.example/?link=https%3A%2F%2Fmedia.example%2Fwatch%2Fnewsone"));
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class, link).setup();
        Screens.awaitWithTime(() -> shadowOf(startup.get()).peekNextStartedActivity() != null);

        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://media.example/watch/newsone", next.getStringExtra("DEEP_LINK"));
    }
}
