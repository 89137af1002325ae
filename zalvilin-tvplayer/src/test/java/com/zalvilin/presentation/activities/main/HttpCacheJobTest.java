package com.zalvilin.presentation.activities.main;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HTTP cache policy: the app's own startup and packs requests through RemoteModule's
 * interceptors against the backend stand-in, and the main screen's cache clear on exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheJobTest {

    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    static int count(String prefix) {
        int n = 0;
        synchronized (SERVER.requests) {
            for (String r : SERVER.requests) if (r.startsWith(prefix)) n++;
        }
        return n;
    }

    static String last(String prefix) {
        String found = null;
        synchronized (SERVER.requests) {
            for (String r : SERVER.requests) if (r.startsWith(prefix)) found = r;
        }
        return found;
    }

    @Test
    public void needCacheAnswersFromTheCacheUntilTheMainScreenExitsWithAnEvictableCache() {
        SERVER.startupValues.put("cache_http_evictable_on_exit", "true");
        try {
            AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
            int packs = count("GET /packs?");
            StubBackend.loadStartup(component);
            assertEquals(packs + 1, count("GET /packs?"));
            // No-Platform / No-Validation drop their parameters; the platform parameter stays otherwise.
            String startup = last("GET /android/v4/startups/");
            assertFalse(startup, startup.contains("platform=") || startup.contains("validate="));
            String packsCall = last("GET /packs?");
            assertTrue(packsCall, packsCall.contains("platform=android-mobile-v2") && !packsCall.contains("validate="));

            // Need-Cache:86400: the second packs request is answered by the HTTP cache.
            StubBackend.loadStartup(component);
            assertEquals(packs + 1, count("GET /packs?"));

            // The startup marks the HTTP cache evictable on exit: leaving the main screen empties it.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.pause().stop().destroy();
            StubBackend.loadStartup(component);
            assertEquals(packs + 2, count("GET /packs?"));
        } finally {
            SERVER.startupValues.remove("cache_http_evictable_on_exit");
        }
    }

    @Test
    public void cancelledMemoryClearKeepsTheCacheAfterTwoScheduledClears() throws Exception {
        SERVER.startupValues.put("cache_time_clear_memory_after_exit_seconds", "1");
        try {
            AppComponent component = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
            StubBackend.loadStartup(component);
            ZalvilinApiServer.Account account = SERVER.addAccount("memclear@example.com", "Secret123", "AB1 2CD");
            account.recordings.put(9901, 1000);
            StubBackend.openSession(component, account);
            component.getRecordingsRepository().getRecordings(true).blockingFirst();
            assertFalse(component.getRecordingsRepository().isCacheStale());

            // Logout and leaving the main screen each schedule a clear; the next start cancels it.
            component.getCacheRepository().clearMemoryCache();
            component.getCacheRepository().clearMemoryCache();
            component.getCacheRepository().resetMemoryCache();
            Thread.sleep(2000);

            assertFalse(component.getRecordingsRepository().isCacheStale());
        } finally {
            SERVER.startupValues.remove("cache_time_clear_memory_after_exit_seconds");
        }
    }
}
