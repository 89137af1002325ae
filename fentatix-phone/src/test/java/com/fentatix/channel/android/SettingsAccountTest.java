/*
 * Covers the settings screens for a signed-in and a signed-out user: account pages, password page,
 * notification switches and the developer site reset. Each test first runs coldStart, then builds
 * SettingsActivity without the splash's intent. Tests that need a user call signIn, which goes
 * through RequestHelper the way the login form does and leaves the session in the shared
 * preferences. Each test then checks the results through the prefs field, the launched intents or
 * the latest toast.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.settings.SettingsActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings: account information and password, notification choices, and the developer's site reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest extends SiteApiTestBase {

    /**
     * Taken from the application when the test instance is built; tests read it to check what the
     * screens and the sign-in wrote.
     */
    private final ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());

    private void coldStart() throws InterruptedException {
        // The splash runs only until it starts its next screen, and its intent is dropped.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
    }

    /** Signs in through the app's own calls, as the login form does. */
    private void signIn(String login, String password) throws InterruptedException {
        // The server account has to exist before the login call.
        server.addAccount(login, password);
        // Flag set only when both calls have answered, so the wait covers the login and the user
        // fetch.
        boolean[] done = new boolean[1];
        RequestHelper helper = RequestHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.login(login, password, new RequestCallback<User.Session>() {
            @Override public void onNext(User.Session session) {
                // The authenticated flag is set before the user fetch, which reads the token from
                // preferences after the login answer.
                prefs.setIsAuthenticated(true);
                helper.getUser(prefs.getUserToken(), new RequestCallback<User>() {
                    @Override public void onNext(User user) { done[0] = true; }
                    // A failure in either call is turned into an assertion error, so the cause is
                    // kept.
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                });
            }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
        });
        // The test continues only once the user has been fetched.
        waitFor("the sign-in", () -> done[0]);
    }

    /**
     * Runs every task due on the main looper, such as fragment changes after a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountInformationAndPasswordShowTheUserAndOpenTheSitesAccountPages() throws Exception {
        coldStart();
        signIn("ann@example.org", "secret1");
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_information).performClick();
            idle();
            // The shown id must equal the identity id that the sign-in left in the preferences.
            assertEquals(prefs.getIdentityId(), ((TextView) activity.findViewById(R.id.idaccount)).getText().toString());
            assertEquals("ann@example.org", ((TextView) activity.findViewById(R.id.settingemailaccount)).getText().toString());
            // Both account pages are expected under a base made of the fixed host and the stored
            // country code.
            String site = "https://www.channel-site.example/" + prefs.getCountryCode();
            activity.findViewById(R.id.settinginformation).performClick();
            assertEquals(site + "/account", shadowOf(activity).getNextStartedActivity().getDataString());

            // Going back returns to the menu, where the password row is clicked next.
            activity.onBackPressed();
            idle();
            activity.findViewById(R.id.settings_password).performClick();
            idle();
            activity.findViewById(R.id.manageaccount).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(site + "/account/update-password", page.getDataString());
        }
    }

    @Test
    public void signedOutTheMenuHidesThePasswordAndSendsInformationToTheSignIn() throws Exception {
        coldStart();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            // With no user signed in, the password row is hidden entirely.
            assertEquals(View.GONE, activity.findViewById(R.id.settings_password).getVisibility());
            activity.findViewById(R.id.settings_information).performClick();
            // For a signed-out user, the information row opens the sign-in instead of the account
            // page.
            assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void notificationChoicesAreKeptAndShownAgain() throws Exception {
        coldStart();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_notifications).performClick();
            idle();
            ((CompoundButton) activity.findViewById(R.id.switch_allow_notif)).setChecked(true);
            assertTrue(prefs.isAllowNotif());
            // Turning on the general switch must not turn on the e-mail choice.
            assertFalse(prefs.isAllowNotifEmail());
        }
        // A second activity builds its switches afresh, so the checks show the choices were kept
        // in the preferences and not only in the first view.
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_notifications).performClick();
            idle();
            assertTrue(((CompoundButton) activity.findViewById(R.id.switch_allow_notif)).isChecked());
            assertFalse(((CompoundButton) activity.findViewById(R.id.switch_allow_notif_email)).isChecked());
        }
    }

    /**
     * The menu hides its developer row (SettingsFragment sets settings_developer_layout gone), so the
     * test opens the page's place in the settings graph directly.
     */
    @Test
    public void developerResetClearsTheAppKeepsTheNewSiteAndRestartsTheSplash() throws Exception {
        coldStart();
        signIn("ann@example.org", "secret1");
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            assertEquals(View.GONE, activity.findViewById(R.id.settings_developer_layout).getVisibility());
            // The page is opened by its destination id in the settings nav graph, since its menu
            // row is hidden.
            Navigation.findNavController(activity, R.id.settings_nav_host).navigate(R.id.settingsDeveloperFragment);
            idle();
            ((EditText) activity.findViewById(R.id.site_id_et)).setText("4100");
            activity.findViewById(R.id.go_btn).performClick();

            Intent[] next = new Intent[1];
            waitFor("the splash after the reset", () -> {
                // Each poll moves the main looper on by 500 ms, so delayed restart work gets to
                // run before the next started activity is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
            });
            assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
            // The reset signs the user out but keeps the site number that was typed.
            assertFalse(prefs.isUserLogged());
            assertEquals(4100, prefs.getRootSiteId());
        }
    }

    @Test
    public void developerResetWithoutANumberSaysSoAndDoesNotRestart() throws Exception {
        coldStart();
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            Navigation.findNavController(activity, R.id.settings_nav_host).navigate(R.id.settingsDeveloperFragment);
            idle();
            ((EditText) activity.findViewById(R.id.site_id_et)).setText("site");
            activity.findViewById(R.id.go_btn).performClick();
            // Two seconds of looper time give any delayed work the chance to run, so the null
            // check below also rules out a late restart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
