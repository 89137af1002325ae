/*
 * Tests how the login form handles a Google sign-in result, without going through Google's own
 * screen. Each test opens the login form after a splash cold start, then delivers an activity
 * result with the request code AuthFragment uses. A result carrying an account must sign the user
 * in through the site, save the login and the Google token, and open NavigationActivity. A
 * cancelled result must show the sign-in-impossible toast, leave the user out and start nothing.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Google sign-in from the login form. The app hides its Google button (ProjectPreferences.showGoogle()
 * answers false), so the test starts where Google's own sign-in screen answers with an account.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest extends SiteApiTestBase {

    /** AuthFragment's request code for Google's sign-in screen. */
    private static final int RC_GOOGLE = 10490;

    /**
     * Shared setup: the splash runs first so the configuration is stored before the auth
     * controller is set up; then the login button is clicked and the looper idled so the form's
     * fragment is in place.
     */
    private AuthActivity openLoginForm(ActivityController<AuthActivity> auth) throws InterruptedException {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        // Each test passes a controller that is not set up yet, so the splash can finish before
        // AuthActivity's setup runs here.
        AuthActivity activity = auth.setup().get();
        activity.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aGoogleAccountSignsInThroughTheSiteAndOpensHome() throws Exception {
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openLoginForm(auth);
            assertEquals(View.GONE, activity.findViewById(R.id.ssoGoogle).getVisibility());

            // GoogleSignInAccount.zab turns the JSON into an account; the id 1077 and the token
            // google-id-token are what the assertions below look for in the stored login and
            // token.
            GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1077\",\"tokenId\":\"google-id-token\","
                    + "\"email\":\"bob@gmail.example\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"x\","
                    + "\"grantedScopes\":[]}");
            // Calls onActivityResult directly, as a return from Google's screen would, with
            // RESULT_OK and the account in the result intent.
            shadowOf(activity).callOnActivityResult(RC_GOOGLE, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", account));

            Intent[] next = new Intent[1];
            waitFor("home after the Google sign-in", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            assertTrue(prefs.isUserLogged());
            // The site's account for that Google id (the stand-in names it google-<id>).
            assertEquals("google-1077", prefs.getLogin());
            assertTrue(prefs.getGoogleToken().contains("google-id-token"));
        }
    }

    @Test
    public void aCancelledGoogleSignInSaysSoAndLeavesTheUserOut() throws Exception {
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openLoginForm(auth);
            // A null data intent with RESULT_CANCELED; idling then lets the posted toast be shown
            // before its text is read.
            shadowOf(activity).callOnActivityResult(RC_GOOGLE, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.onboarding_google_impossible), ShadowToast.getTextOfLatestToast());
            assertFalse(ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).isUserLogged());
            // Null means no activity was started, so the user stays on the login form.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
