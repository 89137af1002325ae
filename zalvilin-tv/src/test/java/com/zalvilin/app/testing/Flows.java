package com.zalvilin.app.testing;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.zalvilin.app.AbstractPlayerAdapter;
import com.zalvilin.app.MainFragment;
import com.zalvilin.app.MainMenuRowFragment;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.models.MenuItem;

/**
 * Steps through the app's own screens that several tests share.
 */
public final class Flows {
    private Flows() {
    }

    /** Types the PIN on the PIN screen and presses OK. */
    public static void enterPin(AppTestBase test, String pin) {
        AppTestBase.waitUntil("PIN screen", () -> test.shownFragment() instanceof PinCodeSettingsFragment
                && prefFragment(test.shownFragment()) != null
                && prefFragment(test.shownFragment()).findPreference("prefs_ok") != null);
        PreferenceFragmentCompat prefs = prefFragment(test.shownFragment());
        EditTextPreference pinField = prefs.findPreference("prefs_pin_code_text");
        pinField.setText(pin);
        prefs.onPreferenceTreeClick(prefs.findPreference("prefs_ok"));
    }

    /** First start past terms and prompts, PIN registration, home shown with the profile loaded. */
    public static void registerToHome(AppTestBase test) {
        test.pastFirstStart();
        test.launch();
        enterPin(test, AppTestBase.PIN);
        AppTestBase.waitUntil("home", () -> test.shownFragment() instanceof MainFragment && test.shownFragment().getView() != null);
        AppTestBase.waitUntil("portal session", () -> test.portal.requests().stream().anyMatch(r -> r.startsWith("stb/get_profile")));
    }

    /** Presses a card of the TV main menu. */
    public static void openFromMenu(AppTestBase test, MenuItem item) {
        MainMenuRowFragment menu = (MainMenuRowFragment) test.shownFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainMenuRowFragment).findFirst().get();
        menu.onItemClicked(null, item, null, null);
    }

    public static PreferenceFragmentCompat prefFragment(Fragment host) {
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (child instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) child;
            }
        }
        return null;
    }

    /** The player of a radio screen (its private playerAdapter), to see what it plays. */
    public static ExoPlayer radioPlayer(Fragment radio) {
        try {
            java.lang.reflect.Field field = radio.getClass().getDeclaredField("playerAdapter");
            field.setAccessible(true);
            return ((AbstractPlayerAdapter) field.get(radio)).getPlayer();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
