/*
 * Drives the sign-up flow of AuthActivity against the test server and checks what reaches the
 * server and the preferences. openRegisterForm switches the server to multichannel, runs the
 * splash, then opens the register form and waits for two consent boxes. consentBoxes walks the
 * accept_contracts tree in child order each time it is called, so index 0 and 1 are the first and
 * second boxes of the current view. allFragments looks one level into child fragment managers,
 * where the tests search for the offers page and error dialogs. The last test, without
 * multichannel, expects a link to the site instead of the form.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.dialogs.ErrorDialog;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.channel.android.ui.subscriptions.OffersFragment;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Sign-up on a multichannel site: the site's consents as checkboxes, then e-mail, then password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SiteApiTestBase {

    /**
     * Takes an unstarted controller so the caller's try-with-resources owns and closes it.
     * Multichannel is set before the splash runs, so the splash already sees a multichannel
     * server.
     */
    private AuthActivity openRegisterForm(ActivityController<AuthActivity> auth) throws InterruptedException {
        server.setMultiChannel(true);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // The splash's started intent is only awaited, not reused: the auth activity is built
            // without it.
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        AuthActivity activity = auth.setup().get();
        activity.findViewById(R.id.register_btn).performClick();
        // Idling runs the click's fragment change, but the boxes can appear later, so their count
        // is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("both consents", () -> consentBoxes(activity).size() == 2);
        return activity;
    }

    /**
     * Reads the current view tree on every call, so after a view is rebuilt it returns the new
     * boxes; if accept_contracts is absent, the list is empty, since null is neither a CheckBox
     * nor a ViewGroup.
     */
    private static List<CheckBox> consentBoxes(AuthActivity activity) {
        List<CheckBox> out = new ArrayList<>();
        collect(activity.findViewById(R.id.accept_contracts), out);
        return out;
    }

    /**
     * Depth-first, in child order; a CheckBox is taken whole and not searched inside.
     */
    private static void collect(View v, List<CheckBox> out) {
        if (v instanceof CheckBox) {
            out.add((CheckBox) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Each top fragment is followed by its direct children; deeper nesting is not reached.
     */
    private static Stream<Fragment> allFragments(AuthActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()));
    }

    @Test
    public void registeringSendsTheConsentsCreatesTheAccountAndOffersASubscription() throws Exception {
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openRegisterForm(auth);
            // Only the first box is checked, so the server should record consent 1 as true and
            // consent 2 as false.
            consentBoxes(activity).get(0).setChecked(true);
            ((EditText) activity.findViewById(R.id.login_et)).setText("new@example.org");
            activity.findViewById(R.id.submit_btn).performClick();
            // The e-mail step counts as passed when the password field's container is visible
            // right after the click, with no idle in between.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pwd_ti).getVisibility());
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret9");
            activity.findViewById(R.id.submit_btn).performClick();

            // The offers page marks the end of sign-up; the account, the login flag and the
            // consents are checked only after it shows.
            waitFor("the offers", () -> allFragments(activity).anyMatch(f -> f instanceof OffersFragment));
            assertTrue(server.hasAccount("new@example.org", "secret9"));
            assertTrue(ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).isUserLogged());
            List<String> consents = server.userConsents();
            // Consents are matched as the exact JSON strings the server recorded, so key order and
            // spacing must agree.
            assertTrue(consents.contains("{\"consentId\":1,\"value\":true}"));
            assertTrue(consents.contains("{\"consentId\":2,\"value\":false}"));
        }
    }

    @Test
    public void aRequiredConsentLeftUncheckedStopsTheSignUp() throws Exception {
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openRegisterForm(auth);
            // Only the second box is checked, so the first stays off; the test expects that to
            // block the e-mail step.
            consentBoxes(activity).get(1).setChecked(true);
            ((EditText) activity.findViewById(R.id.login_et)).setText("new@example.org");
            activity.findViewById(R.id.submit_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(allFragments(activity).anyMatch(f -> f instanceof ErrorDialog));
            // The form must still be at the e-mail step, with the password container hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.pwd_ti).getVisibility());
            // The password was never typed in this test; the check only shows that no account was
            // created for the address.
            assertFalse(server.hasAccount("new@example.org", "secret9"));
        }
    }

    /** The form's view made again (as on a return from the back stack): the new view's boxes are the ones read. */
    @Test
    public void aRecreatedFormReadsItsOwnConsentBoxes() throws Exception {
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openRegisterForm(auth);
            Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.authFragment);
            // Detach then attach destroys and rebuilds the fragment's view while keeping the same
            // fragment instance.
            activity.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
            // Waiting for at least two lets the wait end even if boxes were doubled, so the next
            // line reports an exact count instead of timing out.
            waitFor("both consents again", () -> consentBoxes(activity).size() >= 2);
            assertEquals(2, consentBoxes(activity).size());
            consentBoxes(activity).get(0).setChecked(true);
            ((EditText) activity.findViewById(R.id.login_et)).setText("new@example.org");
            activity.findViewById(R.id.submit_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // With no error dialog and a visible password field, the submit must have read the
            // first box of the new view as checked.
            assertFalse(allFragments(activity).anyMatch(f -> f instanceof ErrorDialog));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pwd_ti).getVisibility());
        }
    }

    /** A consent whose text the site can't give shows no box: signing up still works and sends it unchecked. */
    @Test
    public void aConsentWithoutTextIsSentUnchecked() throws Exception {
        server.setMultiChannel(true);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        // The stored consents are replaced after the splash run, with ids 1 and 3; the test
        // expects a box only for id 1.
        ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).addConsents(java.util.Arrays.asList(
                new com.fentatix.commons.model.conf.Consent(1, true), new com.fentatix.commons.model.conf.Consent(3, false)));
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = auth.get();
            activity.findViewById(R.id.register_btn).performClick();
            // Exactly one box is awaited, which shows that consent 3 gets none.
            waitFor("the first consent", () -> consentBoxes(activity).size() == 1);
            consentBoxes(activity).get(0).setChecked(true);
            ((EditText) activity.findViewById(R.id.login_et)).setText("new@example.org");
            // The two submits run back to back without idling the looper.
            activity.findViewById(R.id.submit_btn).performClick();
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret9");
            activity.findViewById(R.id.submit_btn).performClick();

            waitFor("the account", () -> server.hasAccount("new@example.org", "secret9"));
            // Both stored consents must reach the server, including the one that had no box.
            waitFor("both consents sent", () -> server.userConsents().size() == 2);
            assertTrue(server.userConsents().contains("{\"consentId\":3,\"value\":false}"));
        }
    }

    /** At the password step the user switches to logging in: the e-mail field is back and the login goes through. */
    @Test
    public void switchingToLoginAtThePasswordStepShowsTheEmailField() throws Exception {
        // The existing account is created up front; the address typed at the register step is a
        // different one and is never created.
        server.addAccount("ann@example.org", "secret1");
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class)) {
            AuthActivity activity = openRegisterForm(auth);
            consentBoxes(activity).get(0).setChecked(true);
            ((EditText) activity.findViewById(R.id.login_et)).setText("new@example.org");
            activity.findViewById(R.id.submit_btn).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pwd_ti).getVisibility());
            // This switches the form to logging in; the e-mail field must show again so another
            // address can be typed.
            activity.findViewById(R.id.sign_in_btn).performClick();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.login_et).getVisibility());
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            ((EditText) activity.findViewById(R.id.pwd_et)).setText("secret1");
            activity.findViewById(R.id.submit_btn).performClick();
            // Any started activity after submit is taken as the move to home; only its presence is
            // checked, not its target.
            waitFor("home after login", () -> shadowOf(activity).getNextStartedActivity() != null);
            assertTrue(ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).isUserLogged());
        }
    }

    @Test
    public void onASingleSiteAppSigningUpIsOnTheSite() throws Exception {
        // Multichannel is not switched on here, so the register button is expected to open the
        // site in a view intent instead of the form.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = auth.get();
            activity.findViewById(R.id.register_btn).performClick();
            android.content.Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(android.content.Intent.ACTION_VIEW, page.getAction());
            // The expected address is built from the country code the preferences hold, so it
            // follows whatever code is stored.
            assertEquals("https://www.channel-site.example/"
                    + ProjectPreferences.getInstance(RuntimeEnvironment.getApplication()).getCountryCode() + "/home", page.getDataString());
        }
    }
}
