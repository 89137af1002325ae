/*
 * Checks that a logged-in subscriber's settings screen shows the site's plan after the
 * subscription details entry is clicked. The plan text fills in later, so the test waits for its
 * channel prefix first.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fentatix.channel.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A subscriber's settings show the plan the site holds for the account. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailsTest extends SiteApiTestBase {

    @Test
    public void subscriptionDetailsShowTheSubscribersPlan() throws Exception {
        startApp();
        logIn("ann@example.org");

        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity activity = settings.get();
            activity.findViewById(R.id.settings_subscription_details).performClick();
            // Runs the work the click posted, so the details view is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView plan = activity.findViewById(R.id.setting_subsc);
            waitFor("the subscriber's plan", () -> plan.getText().toString().startsWith("channel: "));
            // The price may use a comma or a dot as its decimal mark, depending on the default
            // locale's format, so both forms are accepted.
            assertTrue(plan.getText().toString().contains("4,99") || plan.getText().toString().contains("4.99"));
        }
    }
}
