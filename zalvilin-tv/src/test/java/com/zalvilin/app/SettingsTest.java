package com.zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.room.Room;

import com.zalvilin.app.db.AppDatabase;
import org.robolectric.shadows.ShadowToast;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.models.MenuItem;
import com.zalvilin.app.settings.SettingsFragment;
import com.zalvilin.app.testing.AppTestBase;
import com.zalvilin.app.testing.Flows;
import com.zalvilin.app.update.UpdateCheckerUtils;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings screens on the TV layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SettingsTest extends AppTestBase {

    private SettingsFragment openSettings() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.SETTINGS);
        waitUntil("settings", () -> shownFragment() instanceof SettingsFragment && current() != null);
        return (SettingsFragment) shownFragment();
    }

    private PreferenceFragmentCompat current() {
        Fragment settings = shownFragment();
        PreferenceFragmentCompat found = null;
        for (Fragment child : settings.getChildFragmentManager().getFragments()) {
            if (child instanceof PreferenceFragmentCompat && child.isVisible()) {
                found = (PreferenceFragmentCompat) child;
            }
        }
        return found;
    }

    private PreferenceFragmentCompat openScreen(SettingsFragment settings, String key) {
        PreferenceFragmentCompat from = current();
        PreferenceScreen screen = from.findPreference(key);
        assertNotNull(key, screen);
        settings.onPreferenceStartScreen(from, screen);
        waitUntil("screen " + key, () -> current() != from && current().findPreference(key) != null);
        return current();
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        openSettings();
        Preference version = current().findPreference("prefs_about_version");
        assertEquals(UpdateCheckerUtils.getAppInstalledVersion(context()), version.getSummary().toString());
    }

    @Test
    public void newProfileIsStored() {
        SettingsFragment settings = openSettings();
        openScreen(settings, "prefs_profile_key");
        PreferenceFragmentCompat form = openScreen(settings, "prefs_profile_create_edit");
        ((EditTextPreference) form.findPreference("prefs_profile_name")).setText("Kids");
        ((EditTextPreference) form.findPreference("prefs_portal_url_key")).setText(portal.url() + "/stalker_portal/c/");
        ((EditTextPreference) form.findPreference("prefs_mac_address_key")).setText("00:1A:79:00:00:02");

        form.onPreferenceTreeClick(form.findPreference("prefs_save"));

        AppDatabase db = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        try {
            waitUntil("profile stored", () -> db.profileDao().getAll().stream().anyMatch(p -> "Kids".equals(p.getName())));
        } finally {
            db.close();
        }
    }

    @Test
    public void invalidMacAddressIsRefused() {
        SettingsFragment settings = openSettings();
        openScreen(settings, "prefs_profile_key");
        PreferenceFragmentCompat form = openScreen(settings, "prefs_profile_create_edit");
        ((EditTextPreference) form.findPreference("prefs_profile_name")).setText("Kids");
        ((EditTextPreference) form.findPreference("prefs_portal_url_key")).setText(portal.url() + "/stalker_portal/c/");
        ((EditTextPreference) form.findPreference("prefs_mac_address_key")).setText("00:1A:79");

        form.onPreferenceTreeClick(form.findPreference("prefs_save"));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context().getString(com.zalvilin.R.string.profile_mac_invalid_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutForgetsTheDeviceAndAsksForThePinAgain() {
        SettingsFragment settings = openSettings();
        PreferenceFragmentCompat confirm = openScreen(settings, "prefs_logout");

        confirm.onPreferenceTreeClick(confirm.findPreference("prefs_logout_yes"));

        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);
        assertEquals("", SharedPreferencesUtils.getToken(context()));
    }
}
