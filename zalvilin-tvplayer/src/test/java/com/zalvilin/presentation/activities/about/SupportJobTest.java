/*
 * Opens SupportActivity, finds its PrefFragment by container id and fires preference click
 * listeners directly through click. It then checks the outcome of each: the help centre's shown
 * counter, the URL loaded into the screen's WebView and the visibility of the view and the list,
 * and the latest dialog.
 */
package com.zalvilin.presentation.activities.about;

import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;

import com.zalvilin.R;
import com.zalvilin.presentation.fragments.about.PrefFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zendesk.support.guide.HelpCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support and settings: the settings list with the version, "Contact us" to the help
 * centre, the terms and privacy pages in the screen's web view (Back returns to the list), and the
 * notifications notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobTest {

    /**
     * Looks the preference up by the string resource used as its key and calls its click listener
     * directly, so no touch or list view is involved.
     */
    static void click(PrefFragment prefs, int key) {
        Preference preference = prefs.findPreference(prefs.getString(key));
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void settingsOpenHelpTermsPrivacyAndTheNotificationsNotice() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        PrefFragment prefs = (PrefFragment) support.getFragmentManager().findFragmentById(R.id.fragment_pref);
        // The summary holds the version name followed by the version code in parentheses.
        assertEquals("4.3.10 (4240)", prefs.findPreference(prefs.getString(R.string.key_prefs_version)).getSummary().toString());

        // Read before the click so the check is relative to any count left by other tests.
        int shown = HelpCenterActivity.getTimesShown();
        click(prefs, R.string.key_prefs_contact_us);
        assertEquals(shown + 1, HelpCenterActivity.getTimesShown());

        WebView web = support.findViewById(R.id.webview);
        click(prefs, R.string.key_prefs_terms);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://streamco.example/embed/terms", shadowOf(web).getLastLoadedUrl());
        // Back first hides the web view and shows the list again instead of leaving the screen.
        support.onBackPressed();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, support.findViewById(R.id.fragment_pref).getVisibility());

        click(prefs, R.string.key_prefs_privacy);
        assertEquals("https://streamco.example/embed/privacy", shadowOf(web).getLastLoadedUrl());

        click(prefs, R.string.key_prefs_notifications);
        // Only checks that some dialog was shown, not its text.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
