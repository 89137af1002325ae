/*
 * Checks the settings screens: the preference rows and what they open, TV pairing through a web
 * page, the login row for a guest, the child lock's sum question, and the Wi-Fi-only download
 * switch. Before every test the start-up screen is set up once. titles lists the top-level row
 * titles in screen order. Tests use that list's indexOf to fetch a row by its visible title and
 * then click it. Started screens are read from Robolectric's for-result queue, together with their
 * request codes.
 */
package com.welmeren;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.welmeren.common.SSApplication;
import com.welmeren.presentation.settings.ChildLockActivity;
import com.welmeren.presentation.settings.DownloadSettingsActivity;
import com.welmeren.presentation.settings.SettingsActivity;
import com.welmeren.presentation.startup.StartUpActivity;
import com.welmeren.presentation.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @Before
    public void loadConfig() {
        // Runs before every test in this class; the activity itself is discarded.
        Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /**
     * Reads only the screen's direct items; a row nested in a category appears here only as the
     * category's title.
     */
    private static List<String> titles(PreferenceScreen screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // String.valueOf turns a missing title into "null" instead of throwing, so the lookup
            // fails with a readable list.
            titles.add(String.valueOf(screen.getPreference(i).getTitle()));
        }
        return titles;
    }

    @Test
    public void settingsListsConfigRowsAndOpensPolicies() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        PreferenceScreen screen = prefs.getPreferenceScreen();
        List<String> titles = titles(screen);
        // The list itself is the failure message, so a missing row shows what the screen did
        // offer.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Login", "Share", "Rate", "Pair TV", "Terms and conditions", "Support")));
        // Indexes in titles match positions on the screen, since titles was built in screen order.
        Preference terms = screen.getPreference(titles.indexOf("Terms and conditions"));
        terms.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(SettingsActivity.TERMS_REQUEST_CODE, opened.requestCode);
        assertTrue(opened.intent.getStringExtra("ENDPOINT").endsWith("/legal/terms"));
    }

    @Test
    public void pairTvPagePairsTheTvShowingTheCode() throws Exception {
        // The TV's code must be known to the server before the page is posted, or there is nothing
        // to pair.
        server.addTvCode("482913");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        prefs.getPreferenceScreen().getPreference(titles(prefs.getPreferenceScreen()).indexOf("Pair TV")).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.PAIR_TV_REQUEST_CODE, opened.requestCode);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened.intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page is posted directly with the code and credentials; a 200 reply alone is not
        // enough, so the server's record of the pairing is also checked.
        assertEquals(200, postForm(shadowOf(webView).getLastLoadedUrl(), "code=482913&email=viewer%40example.com&password=secret123").getResponseCode());
        assertEquals("viewer@example.com", server.getPairedAccount("482913"));
    }

    @Test
    public void loginRowAsGuestReturnsAccountChange() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        List<String> titles = titles(prefs.getPreferenceScreen());
        prefs.getPreferenceScreen().getPreference(titles.indexOf("Login")).performClick();
        // As a guest the login row finishes settings, with LOGOUT_REQUEST_CODE as its result code.
        assertEquals(SettingsActivity.LOGOUT_REQUEST_CODE, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void childLockPassesOnlyTheRightSum() {
        ChildLockActivity lock = Robolectric.buildActivity(ChildLockActivity.class).setup().get();
        String question = ((TextView) lock.findViewById(R.id.child_lock_question)).getText().toString();
        // A question shaped like "3 + 4 = " becomes "3 + 4" and splits on the escaped plus into
        // "3" and "4", giving a sum of 7.
        String[] parts = question.replace(" = ", "").split(" \\+ ");
        int sum = Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]);
        TextView answer = lock.findViewById(R.id.child_lock_answer);
        // sum + 1 can never equal the sum, so this answer is always wrong.
        answer.setText(String.valueOf(sum + 1));
        lock.findViewById(R.id.child_lock_enter).performClick();
        idle();
        assertFalse(lock.isFinishing());
        // A wrong answer keeps the screen open and clears the field.
        assertEquals("", answer.getText().toString());
        answer.setText(String.valueOf(sum));
        lock.findViewById(R.id.child_lock_enter).performClick();
        // No idle is run here, so the right answer must finish the screen within the click itself.
        assertTrue(lock.isFinishing());
        assertEquals(ChildLockActivity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void downloadSettingsSwitchStoresWifiOnly() {
        DownloadSettingsActivity downloads = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
        SwitchCompat wifi = downloads.findViewById(R.id.wifi_only_switch);
        // The stored value is read before the click, so the test holds whichever value it starts
        // with.
        boolean before = SSApplication.getAppComponent(RuntimeEnvironment.getApplication()).sharedPrefDataSource().isWifiOnly();
        wifi.performClick();
        assertEquals(!before, SSApplication.getAppComponent(RuntimeEnvironment.getApplication()).sharedPrefDataSource().isWifiOnly());
    }
}
