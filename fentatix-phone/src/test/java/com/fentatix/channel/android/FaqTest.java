/*
 * Runs the splash until it routes on, so the site configuration is loaded, then opens FAQActivity.
 * It checks that the container holds two children, the bundled questions shown when the site's
 * translations give none.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.fentatix.channel.android.ui.faq.FAQActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The FAQ lists the bundled questions when the site's translations carry none. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest extends SiteApiTestBase {

    @Test
    public void faqListsTheBundledQuestions() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        // Started with no intent; the question rows must already be in R.id.container after setup,
        // since the count is read right away.
        try (ActivityController<FAQActivity> faq = Robolectric.buildActivity(FAQActivity.class).setup()) {
            ViewGroup container = faq.get().findViewById(R.id.container);
            assertEquals(2, container.getChildCount());
        }
    }
}
