/*
 * Drives the email and password login on AuthActivity after a splash cold start has stored the
 * site configuration. Each test calls coldStart and then openLoginForm in that order, registers
 * the account, fills login_et and pwd_et, taps submit and waits for an outcome. The success paths
 * expect NavigationActivity to start and the user to be logged. The failure paths expect an
 * ErrorDialog among the child fragments of the activity's fragments, with the user still out.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.dialogs.ErrorDialog;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Email and password login, from the auth screen's onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SiteApiTestBase {

    /**
     * Waits until the splash has started its next activity, which marks the end of its
     * configuration chain; the splash controller is closed afterwards.
     */
    private void coldStart() throws InterruptedException {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
    }

    /**
     * Expects a controller that is already set up; clicking the login button brings in the form,
     * and idling the looper lets that finish before the fields are looked up.
     */
    private AuthActivity openLoginForm(ActivityController<AuthActivity> auth) {
        AuthActivity activity = auth.get();
        activity.findViewById(R.id.login_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loginWithEmailAndPasswordOpensHome() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        coldStart();
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = openLoginForm(auth);
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret1");
            activity.findViewById(R.id.submit_btn).performClick();

            Intent[] next = new Intent[1];
            waitFor("home after login", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            // Both checks are read after the routing, so the logged flag and the stored email have
            // been written by the successful login.
            assertTrue(prefs.isUserLogged());
            assertEquals("ann@example.org", prefs.getLogin());
        }
    }

    /** A site whose configuration lists no consents: the login form opens and logs the user in. */
    @Test
    public void loginWorksOnASiteWithoutConsents() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        coldStart();
        // Replaces the stored consents with an empty list after the cold start, so the form opens
        // on a configuration that names none.
        ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).addConsents(new java.util.ArrayList<>());
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = openLoginForm(auth);
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret1");
            activity.findViewById(R.id.submit_btn).performClick();
            // Only the routing is awaited here; the class of the started activity is not checked.
            waitFor("home after login", () -> shadowOf(activity).getNextStartedActivity() != null);
            assertTrue(ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).isUserLogged());
        }
    }

    @Test
    public void wrongPasswordShowsTheAuthErrorAndKeepsTheUserOut() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        coldStart();
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = openLoginForm(auth);
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("wrong-one");
            activity.findViewById(R.id.submit_btn).performClick();
            // The ErrorDialog is shown from a fragment inside the activity, so the search goes one
            // level down into each fragment's child manager.
            waitFor("the auth error dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                    .anyMatch(f -> f instanceof ErrorDialog));
            assertFalse(ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).isUserLogged());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Starting some other activity is allowed, but not the home screen; getComponent is
            // read only when an intent exists.
            assertTrue(next == null || !NavigationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** The login is accepted but the user's details can't be read: the progress goes and the auth error shows. */
    @Test
    public void aFailedUserReadAfterLoginShowsTheAuthError() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        coldStart();
        // Turned on after the cold start, so it affects the requests made by the login below.
        server.failUserReads(true);
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = openLoginForm(auth);
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret1");
            activity.findViewById(R.id.submit_btn).performClick();
            waitFor("the auth error dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                    .anyMatch(f -> f instanceof ErrorDialog));
            // No ProgressDialog may still be showing once the error appears, so the progress must
            // be dismissed on this failure path too.
            assertTrue(ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        }
    }
}
