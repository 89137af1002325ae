/*
 * After the splash loads the configuration, opens AuthActivity, taps the login button to reach the
 * login form, types a login and taps forgot password. The test expects a VIEW intent to the reset
 * page built from the stored country code, and expects the typed login to be saved in preferences.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fentatix.channel.android.ui.account.AuthActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "Forgot password" on the login form: the site's reset page for the user's country, login kept. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends SiteApiTestBase {

    @Test
    public void forgotPasswordOpensTheResetPageAndKeepsTheLogin() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        try (ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup()) {
            AuthActivity activity = auth.get();
            activity.findViewById(R.id.login_btn).performClick();
            // The click's fragment change is posted; idling the looper makes login_et and
            // forgot_pwd_tv exist before they are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.login_et)).setText("ann@example.org");
            activity.findViewById(R.id.forgot_pwd_tv).performClick();

            // Read straight after the click with no waiting, so the click must start the intent
            // synchronously.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            assertEquals("https://video-portal.example/" + prefs.getCountryCode() + "/login/reset-password", page.getDataString());
            assertEquals("ann@example.org", prefs.getLogin());
        }
    }
}
