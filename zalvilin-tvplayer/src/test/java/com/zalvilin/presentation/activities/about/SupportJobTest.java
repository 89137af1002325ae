package com.zalvilin.presentation.activities.about;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.webkit.WebView;

import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.presentation.activities.main.MainActivity;
import com.zalvilin.testing.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zendesk.support.guide.HelpCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16 (support and settings) from the main screen's menu: the settings list shows the version
 * and the viewer's e-mail; contact opens the help centre, terms and privacy open in the page view
 * (back returns to the list), and notifications explains itself in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobTest {

    SupportActivity open() {
        StubBackend.loadStartup(((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_support));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
    }

    static Preference pref(PreferenceFragment settings, int key) {
        return settings.findPreference(settings.getString(key));
    }

    static void click(PreferenceFragment settings, int key) {
        Preference p = pref(settings, key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test
    public void settingsShowVersionAndEmailAndOpenTheirPages() {
        ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent().getSharedPrefDataSource().setEmail("help@example.com");
        SupportActivity support = open();
        PreferenceFragment settings = (PreferenceFragment) support.getFragmentManager().findFragmentById(R.id.fragment_pref);
        assertNotNull(settings);

        assertEquals("4.3.10 (4240)", pref(settings, R.string.key_prefs_version).getSummary());
        assertEquals("help@example.com", pref(settings, R.string.key_prefs_email).getSummary());

        int shown = HelpCenterActivity.getTimesShown();
        click(settings, R.string.key_prefs_contact_us);
        assertEquals(shown + 1, HelpCenterActivity.getTimesShown());

        click(settings, R.string.key_prefs_terms);
        WebView page = support.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://streamco.example/embed/terms", shadowOf(page).getLastLoadedUrl());
        support.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(support.isFinishing());

        click(settings, R.string.key_prefs_privacy);
        assertEquals("https://streamco.example/embed/privacy", shadowOf(page).getLastLoadedUrl());

        click(settings, R.string.key_prefs_notifications);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
