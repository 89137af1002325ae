package com.fentatix.channel.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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

/** A subscriber's settings show the plan the site holds for the account. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailsTest extends SiteApiTestBase {

    @Test
    public void subscriptionDetailsShowTheSubscribersPlan() throws Exception {
        server.addAccount("ann@example.org", "secret1");
        server.grantAccess("ann@example.org", 11);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        RequestHelper api = RequestHelper.getInstance(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        api.login("ann@example.org", "secret1", new RequestCallback<User.Session>() {
            @Override public void onNext(User.Session s) {
                api.getUser(s.getToken(), new RequestCallback<User>() {
                    @Override public void onNext(User u) { done[0] = true; }
                    @Override public void onError(Throwable t) { throw new AssertionError(t); }
                });
            }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
        });
        waitFor("the login", () -> done[0]);
        ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsAuthenticated(true); // as the login screen does once the user is fetched

        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_subscription_details).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView plan = activity.findViewById(R.id.setting_subsc);
            waitFor("the subscriber's plan", () -> plan.getText().toString().startsWith("channel: "));
            assertTrue(plan.getText().toString().contains("4,99") || plan.getText().toString().contains("4.99"));
        }
    }
}
