package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fentatix.channel.android.ui.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The app's start: its Application, then the launcher's splash layout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs once before any test method, so both properties are in place before the splash reads
     * them.
     */
    @BeforeClass
    public static void pointHostsAtThisMachine() {
        // Nothing listens there: the splash's calls fail fast instead of leaving the machine.
        System.setProperty("fentatix.site.api", "http://127.0.0.1:9/v2/");
        System.setProperty("fentatix.checkip.url", "http://127.0.0.1:9/");
    }

    @Test
    public void applicationStartsAndSplashShowsItsLayout() {
        // RuntimeEnvironment.getApplication() is the Application Robolectric built for this test,
        // so the check fails if that is any other class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HumanityApplication);
        // A null component fails the test before any activity is started.
        assertNotNull(HumanityApplication.get().getFentatixComponent());

        // setup() runs create, start, post-create, resume and visible, so the views are attached
        // to a window. Closing the controller at the end of the try block tears the activity down.
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = controller.get();
            View layout = splash.findViewById(R.id.splash_layout);
            assertNotNull(layout);
            // isShown is true only when the view and every ancestor are visible and attached,
            // which visible() in setup provides.
            assertTrue(layout.isShown());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.logo_iv).getVisibility());
            String copyright = ((TextView) splash.findViewById(R.id.copyright_tv)).getText().toString();
            // The year is read from the clock when the assertion runs. The text is passed as the
            // message, so a failure shows what the splash wrote.
            assertTrue(copyright, copyright.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        }
    }
}
