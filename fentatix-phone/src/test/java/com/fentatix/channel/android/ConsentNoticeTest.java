/*
 * Cold starts through the splash, then opens NavigationActivity, whose startup shows the consent
 * notice as an AlertDialog. Accepting the notice must send an event to the site. The test parses
 * the first event's JSON and checks its datas object against the stored site id and visit token,
 * and checks that the form data carries a user_id.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashActivity;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The consent notice over the home screen: the user's answer is reported to the site. */
@RunWith(RobolectricTestRunner.class)
public class ConsentNoticeTest extends SiteApiTestBase {

    @Test
    public void answeringTheNoticeReportsTheConsentToTheSite() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitFor("the splash to route on", () -> shadowOf(splash.get()).getNextStartedActivity() != null);
        }
        // Built without the splash's intent, unlike the other navigation tests; the notice is
        // expected from the activity's own startup.
        try (ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class).setup()) {
            // Idling lets any dialog posted during setup be shown before getLatestAlertDialog
            // looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(notice);
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The event is sent asynchronously after the click, so the parsing below waits until
            // at least one event has reached the site.
            waitFor("the consent event", () -> !server.events().isEmpty());
            JsonObject datas = JsonParser.parseString(server.events().get(0)).getAsJsonObject().getAsJsonObject("datas");
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            assertEquals(prefs.getSiteId(), datas.get("siteId").getAsInt());
            assertEquals(prefs.getVisitToken(), datas.get("visitToken").getAsString());
            assertNotNull(datas.getAsJsonObject("form").getAsJsonObject("data").get("user_id").getAsString());
        }
    }
}
