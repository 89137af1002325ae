/*
 * Drives the TV-layout settings screens through their real fragments and checks what each action
 * stores or starts. openSettings registers the device, opens Settings from the home menu and waits
 * for a visible preference child, which current() then returns. openScreen pushes a nested
 * PreferenceScreen through SettingsFragment.onPreferenceStartScreen, as a click would, and waits
 * for the new child to show a known key. Tests set preference values directly and call
 * onPreferenceTreeClick on a save or action preference. Results are read back from
 * SharedPreferencesUtils, from a separate Room instance on the app's database file, from the stub
 * portal's request log, or from started intents and toasts. Because every helper works on
 * current(), screens must be opened in the order the menus nest.
 */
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

    /**
     * Registers and reaches the home menu, opens Settings from it and returns the shown
     * SettingsFragment, so the caller can use current() straight away.
     */
    private SettingsFragment openSettings() {
        Flows.registerToHome(this);
        Flows.openFromMenu(this, MenuItem.SETTINGS);
        // Both conditions are checked because the SettingsFragment can be shown while no visible
        // preference child is attached yet, and current() would then return null.
        waitUntil("settings", () -> shownFragment() instanceof SettingsFragment && current() != null);
        return (SettingsFragment) shownFragment();
    }

    /**
     * Walks the settings fragment's child fragments and returns a visible
     * PreferenceFragmentCompat, or null when none is visible. A screen that is attached but not
     * visible is never returned.
     */
    private PreferenceFragmentCompat current() {
        Fragment settings = shownFragment();
        PreferenceFragmentCompat found = null;
        for (Fragment child : settings.getChildFragmentManager().getFragments()) {
            // A later match overwrites an earlier one, so when several are visible the last in
            // getFragments order wins.
            if (child instanceof PreferenceFragmentCompat && child.isVisible()) {
                found = (PreferenceFragmentCompat) child;
            }
        }
        return found;
    }

    /**
     * Waits for the screen's own key on the newly shown screen, for screens where that key is also
     * findable after opening.
     */
    private PreferenceFragmentCompat openScreen(SettingsFragment settings, String key) {
        return openScreen(settings, key, key);
    }

    /**
     * Looks the nested PreferenceScreen up on the current screen and asks SettingsFragment to
     * start it. It then waits until a different visible child contains shownKey. A separate
     * shownKey is needed when the opened screen is not found by the key that opened it. For
     * example, a profile entry opens a form that is recognised by prefs_profile_name.
     */
    private PreferenceFragmentCompat openScreen(SettingsFragment settings, String key, String shownKey) {
        PreferenceFragmentCompat from = current();
        PreferenceScreen screen = from.findPreference(key);
        // The key is the assertion message, so a missing screen fails with its key rather than
        // with a NullPointerException on the next line.
        assertNotNull(key, screen);
        settings.onPreferenceStartScreen(from, screen);
        // from is captured before the call, so the wait cannot pass on the old screen even if that
        // screen also holds shownKey.
        waitUntil("screen " + key, () -> current() != from && current().findPreference(shownKey) != null);
        return current();
    }

    /**
     * Builds a second Room instance on the app's database file so the test can read what the app
     * wrote. Main-thread queries are allowed because the assertions query synchronously, and every
     * caller closes the instance in a finally block.
     */
    private AppDatabase database() {
        return Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
    }

    /** Opens the edit screen of the named profile from the profile list. */
    private PreferenceFragmentCompat openProfile(SettingsFragment settings, String name) {
        // The profile list is awaited by the entry's title because its entries have generated
        // keys, which are only known once the entry exists.
        openScreen(settings, "prefs_profile_key");
        waitUntil("profile listed", () -> profileEntry(name) != null);
        PreferenceFragmentCompat form = openScreen(settings, profileEntry(name).getKey(), "prefs_profile_name");
        // Waiting for the name field to hold the profile's name makes sure the form shows that
        // profile before a test edits it.
        waitUntil("profile shown", () -> name.equals(((EditTextPreference) current().findPreference("prefs_profile_name")).getText()));
        return form;
    }

    /**
     * Returns the first entry of the profile list category whose title equals name. It returns
     * null while the category is absent or holds no match, which lets callers poll it.
     */
    private Preference profileEntry(String name) {
        androidx.preference.PreferenceCategory list = current().findPreference("prefs_profile_list_key");
        for (int i = 0; list != null && i < list.getPreferenceCount(); i++) {
            if (name.contentEquals(list.getPreference(i).getTitle())) {
                return list.getPreference(i);
            }
        }
        return null;
    }

    /**
     * Renames the active profile through its form. The test passes only if the row with the
     * previously read active id carries the new name and the table still holds one row, so no
     * second profile was inserted.
     */
    @Test
    public void editedProfileIsSavedUnderItsId() {
        SettingsFragment settings = openSettings();
        long id = SharedPreferencesUtils.getActiveProfileId(context());
        PreferenceFragmentCompat form = openProfile(settings, "Family");
        ((EditTextPreference) form.findPreference("prefs_profile_name")).setText("Family room");

        // Clicking the save preference is what writes the form; setText alone only changes the
        // field.
        form.onPreferenceTreeClick(form.findPreference("prefs_save"));

        AppDatabase db = database();
        try {
            waitUntil("renamed", () -> "Family room".equals(db.profileDao().getById(id).getName()));
            assertEquals(1, db.profileDao().getAll().size());
        } finally {
            db.close();
        }
    }

    /**
     * Replaces the shown form with a fresh instance built by the fragment factory from the same
     * class, arguments and saved state, as the system does after process death. Saving from the
     * new instance must still rename the active profile.
     */
    @Test
    public void profileFormRecreatedByTheSystemStillSaves() {
        SettingsFragment settings = openSettings();
        long id = SharedPreferencesUtils.getActiveProfileId(context());
        PreferenceFragmentCompat shown = openProfile(settings, "Family");
        // Re-created as the system does it: a new instance with the arguments and the saved state.
        androidx.fragment.app.FragmentManager children = settings.getChildFragmentManager();
        PreferenceFragmentCompat form = (PreferenceFragmentCompat) children.getFragmentFactory()
                .instantiate(shown.getClass().getClassLoader(), shown.getClass().getName());
        form.setArguments(shown.getArguments());
        // The saved state must be taken while the old instance is still attached, before the
        // replace removes it.
        form.setInitialSavedState(children.saveFragmentInstanceState(shown));
        // commitNow applies the replace synchronously, so the new form's preferences exist for
        // findPreference right after it.
        children.beginTransaction().replace(shown.getId(), form).commitNow();

        ((EditTextPreference) form.findPreference("prefs_profile_name")).setText("Family room");
        form.onPreferenceTreeClick(form.findPreference("prefs_save"));

        AppDatabase db = database();
        try {
            waitUntil("renamed", () -> "Family room".equals(db.profileDao().getById(id).getName()));
        } finally {
            db.close();
        }
    }

    /**
     * Inserts a second profile straight into the database, marks it active in its form and saves.
     * Afterwards the active id in preferences must switch to it, and the stub portal must receive
     * a get_profile request carrying the new profile's MAC.
     */
    @Test
    public void activatingAnotherProfileOpensItsPortalSession() {
        SettingsFragment settings = openSettings();
        AppDatabase db = database();
        try {
            db.profileDao().insert(new com.zalvilin.app.db.entity.ProfileEntity("Kids", "00:1A:79:00:00:02",
                    portal.url() + "/stalker_portal/c/", false, "", false, ""));
            PreferenceFragmentCompat form = openProfile(settings, "Kids");
            // The inserted row's id is looked up by name among all rows, because the entity was
            // built without one.
            long kids = db.profileDao().getAll().stream().filter(p -> "Kids".equals(p.getName())).findFirst().get().getId();
            ((androidx.preference.CheckBoxPreference) form.findPreference("prefs_set_active")).setChecked(true);

            form.onPreferenceTreeClick(form.findPreference("prefs_save"));

            waitUntil("active", () -> SharedPreferencesUtils.getActiveProfileId(context()) == kids);
            // Each request is URL-decoded before the check, so the MAC matches whether or not its
            // colons were percent-encoded.
            waitUntil("kids session", () -> portal.requests().stream().anyMatch(r -> r.startsWith("stb/get_profile")
                    && java.net.URLDecoder.decode(r, java.nio.charset.StandardCharsets.UTF_8).contains("00:1A:79:00:00:02")));
        } finally {
            db.close();
        }
    }

    /**
     * Reloading the active profile must send a fresh get_profile request to the portal and show
     * the load-success toast.
     */
    @Test
    public void reloadOpensANewPortalSessionForTheActiveProfile() {
        SettingsFragment settings = openSettings();
        PreferenceFragmentCompat form = openProfile(settings, "Family");
        assertTrue(form.findPreference("prefs_reload").isVisible());
        // The request count is taken before the click, so only get_profile calls made after it can
        // satisfy the wait.
        int before = portal.requests().size();

        form.onPreferenceTreeClick(form.findPreference("prefs_reload"));

        waitUntil("reloaded", () -> portal.requests().stream().skip(before).anyMatch(r -> r.startsWith("stb/get_profile")));
        // String.valueOf turns a missing toast into the text "null", so equals does not throw
        // before any toast has appeared.
        waitUntil("success shown", () -> context().getString(com.zalvilin.R.string.profile_load_success_msg)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Opens the delete confirmation from the profile form, waits for its yes preference and
     * confirms. The active profile's row must then disappear from the database.
     */
    @Test
    public void deletedProfileLeavesTheDatabase() {
        SettingsFragment settings = openSettings();
        long id = SharedPreferencesUtils.getActiveProfileId(context());
        openProfile(settings, "Family");
        PreferenceFragmentCompat confirm = openScreen(settings, "prefs_delete", "prefs_delete_yes");

        confirm.onPreferenceTreeClick(confirm.findPreference("prefs_delete_yes"));

        AppDatabase db = database();
        try {
            waitUntil("deleted", () -> db.profileDao().getById(id) == null);
        } finally {
            db.close();
        }
    }

    /**
     * Changes the parental PIN from 1234 to 4321. Switching parental control off with the old PIN
     * must then leave it enabled, and only the new PIN may disable it.
     */
    @Test
    public void changedParentalPinIsTheOneThatTurnsParentalControlOff() {
        SettingsFragment settings = openSettings();
        openScreen(settings, "prefs_parental_control");
        PreferenceFragmentCompat change = openScreen(settings, "prefs_parental_control_change_pin");
        ((EditTextPreference) change.findPreference("prefs_parental_control_change_pin_old")).setText("1234");
        ((EditTextPreference) change.findPreference("prefs_parental_control_change_pin_new")).setText("4321");
        change.onPreferenceTreeClick(change.findPreference("prefs_parental_control_change_pin_save"));
        // This is asserted straight after the click, so the PIN save must take effect
        // synchronously.
        assertEquals("4321", SharedPreferencesUtils.getParentalControlPinCode(context()));

        // Returns to the parental control screen. The wait follows because popBackStack is
        // asynchronous and current() still shows the change screen until the pop runs.
        settings.getChildFragmentManager().popBackStack();
        waitUntil("parental screen", () -> current() != null && current().findPreference("prefs_parental_control_enable_disable") != null);
        PreferenceFragmentCompat onOff = openScreen(settings, "prefs_parental_control_enable_disable");
        ((androidx.preference.CheckBoxPreference) onOff.findPreference("prefs_parental_control_enable_disable_check")).setChecked(false);
        ((EditTextPreference) onOff.findPreference("prefs_parental_control_enable_disable_pin")).setText("1234");
        onOff.onPreferenceTreeClick(onOff.findPreference("prefs_parental_control_enable_disable_save"));
        // The old PIN must be refused, so parental control stays enabled.
        assertTrue(SharedPreferencesUtils.getParentalControlEnabled(context()));

        ((EditTextPreference) onOff.findPreference("prefs_parental_control_enable_disable_pin")).setText("4321");
        onOff.onPreferenceTreeClick(onOff.findPreference("prefs_parental_control_enable_disable_save"));
        assertEquals(false, SharedPreferencesUtils.getParentalControlEnabled(context()));
    }

    /**
     * Each switch is flipped and then clicked. The 3D icons and trace log switches must each be
     * stored and restart MainActivity, while the install-permission switch must be stored without
     * starting anything.
     */
    @Test
    public void switchesAreStoredAndThoseTheStartReadsRestartTheApp() {
        SettingsFragment settings = openSettings();
        PreferenceFragmentCompat prefs = openScreen(settings, "prefs_preferences");
        android.app.Application app = (android.app.Application) context();

        boolean icons3d = SharedPreferencesUtils.get3DIconsEnabled(context());
        ((androidx.preference.CheckBoxPreference) prefs.findPreference("prefs_3d_icons_enabled")).setChecked(!icons3d);
        // setChecked changes the stored value of the checkbox, and the tree click runs the
        // screen's handling of that switch.
        prefs.onPreferenceTreeClick(prefs.findPreference("prefs_3d_icons_enabled"));
        assertEquals(!icons3d, SharedPreferencesUtils.get3DIconsEnabled(context()));
        // getNextStartedActivity consumes the recorded intent, so the next check sees only what
        // the following switch starts.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        boolean traceLogs = SharedPreferencesUtils.isTraceLogsEnabled(context());
        ((androidx.preference.CheckBoxPreference) prefs.findPreference("prefs_trace_logs_enabled")).setChecked(!traceLogs);
        prefs.onPreferenceTreeClick(prefs.findPreference("prefs_trace_logs_enabled"));
        assertEquals(!traceLogs, SharedPreferencesUtils.isTraceLogsEnabled(context()));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((androidx.preference.CheckBoxPreference) prefs.findPreference("prefs_do_not_show_install_permissions")).setChecked(false);
        prefs.onPreferenceTreeClick(prefs.findPreference("prefs_do_not_show_install_permissions"));
        assertEquals(false, SharedPreferencesUtils.isDoNotShowInstallPackagesRequest(context()));
        // null shows that this switch started nothing, since the earlier restart intents were
        // already consumed above.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Clicking the terms entry must bring up a resumed TosMessageDialogFragment. It is looked for
     * in the activity's fragment manager, not among the settings children.
     */
    @Test
    public void termsCanBeReadAgainFromTheSettings() {
        openSettings();
        current().onPreferenceTreeClick(current().findPreference("prefs_show_tos"));
        waitUntil("terms", () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.zalvilin.app.dialog.TosMessageDialogFragment && f.isResumed()));
    }

    /**
     * Picks a language value other than bg from the value array: the second entry if the first is
     * bg, otherwise the first. This value is given to the subtitle and audio lists through
     * callChangeListener, which runs the screen's listener and returns whether the change is
     * accepted. Both values must be stored. The last UI language value must be stored as well and
     * must restart MainActivity.
     */
    @Test
    public void chosenLanguagesAreStoredAndTheUiLanguageRestartsTheApp() {
        SettingsFragment settings = openSettings();
        PreferenceFragmentCompat prefs = openScreen(settings, "prefs_preferences");
        androidx.preference.ListPreference subtitles = prefs.findPreference("prefs_subs_preferred_language");
        String[] languages = context().getResources().getStringArray(com.zalvilin.R.array.prefs_language_entries_values);
        String other = languages[0].equals("bg") ? languages[1] : languages[0];
        assertTrue(subtitles.callChangeListener(other));
        assertEquals(other, SharedPreferencesUtils.getPreferredSubtitlesLanguage(context()));
        androidx.preference.ListPreference audio = prefs.findPreference("prefs_audio_preferred_language");
        assertTrue(audio.callChangeListener(other));
        assertEquals(other, SharedPreferencesUtils.getPreferredAudioLanguage(context()));

        androidx.preference.ListPreference ui = prefs.findPreference("prefs_ui_language");
        String[] uiLanguages = context().getResources().getStringArray(com.zalvilin.R.array.prefs_ui_language_entries_values);
        // The last entry is chosen so the value comes from the array itself, whatever the array
        // holds.
        assertTrue(ui.callChangeListener(uiLanguages[uiLanguages.length - 1]));

        assertEquals(uiLanguages[uiLanguages.length - 1], SharedPreferencesUtils.getUILanguage(context()));
        android.content.Intent restart = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    /**
     * The summary of the version preference on the top settings screen must equal the installed
     * version that UpdateCheckerUtils reports.
     */
    @Test
    public void aboutShowsTheInstalledVersion() {
        openSettings();
        Preference version = current().findPreference("prefs_about_version");
        assertEquals(UpdateCheckerUtils.getAppInstalledVersion(context()), version.getSummary().toString());
    }

    /**
     * Fills an empty create form with a name, a portal URL on the stub server and a MAC, then
     * saves. A row named Kids must then appear in the database.
     */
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

    /**
     * The same form as above, but with a truncated MAC. Saving must show the invalid-MAC toast
     * instead of storing the profile.
     */
    @Test
    public void invalidMacAddressIsRefused() {
        SettingsFragment settings = openSettings();
        openScreen(settings, "prefs_profile_key");
        PreferenceFragmentCompat form = openScreen(settings, "prefs_profile_create_edit");
        ((EditTextPreference) form.findPreference("prefs_profile_name")).setText("Kids");
        ((EditTextPreference) form.findPreference("prefs_portal_url_key")).setText(portal.url() + "/stalker_portal/c/");
        ((EditTextPreference) form.findPreference("prefs_mac_address_key")).setText("00:1A:79");

        form.onPreferenceTreeClick(form.findPreference("prefs_save"));

        // Idling the main looper runs the posted work that shows the toast, because this test
        // asserts once instead of waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context().getString(com.zalvilin.R.string.profile_mac_invalid_msg), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Confirming logout must bring back the PinCodeSettingsFragment and leave an empty token in
     * preferences.
     */
    @Test
    public void logoutForgetsTheDeviceAndAsksForThePinAgain() {
        SettingsFragment settings = openSettings();
        PreferenceFragmentCompat confirm = openScreen(settings, "prefs_logout");

        confirm.onPreferenceTreeClick(confirm.findPreference("prefs_logout_yes"));

        waitUntil("PIN screen", () -> shownFragment() instanceof PinCodeSettingsFragment);
        assertEquals("", SharedPreferencesUtils.getToken(context()));
    }
}
