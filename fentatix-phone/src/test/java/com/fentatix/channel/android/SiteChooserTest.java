/*
 * Drives SplashChooserActivity, the splash where the user picks a site, against the local site
 * API. One test waits for the chooser dialog's list to fill, lays the list out by hand and clicks
 * the first site. It then checks that home opens with that site's id and colours stored. The other
 * test sets remote config values that announce a newer build, accepts the update offer and checks
 * the queued download request. It then signals completion and checks that the app still goes on to
 * home. The @After method clears those values, so later tests in the same process get no offer.
 */
package com.fentatix.channel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.splash.SplashChooserActivity;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The site chooser splash: pick a site from the list, and the update offer that holds the start. */
@RunWith(RobolectricTestRunner.class)
public class SiteChooserTest extends SiteApiTestBase {

    @After
    public void noNewerVersion() {
        FirebaseRemoteConfig.getInstance().setValue("channel_app_version_code", null);
        FirebaseRemoteConfig.getInstance().setValue("channel_apk_url", null);
    }

    /**
     * Moves the main looper's clock on by 200 ms before reading the next started intent, so
     * delayed posts from the splash get to run. waitFor calls this on every poll, so the clock
     * advances each round.
     */
    private static Intent nextStarted(SplashChooserActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickingASiteLoadsItAndOpensHome() throws Exception {
        try (ActivityController<SplashChooserActivity> splash = Robolectric.buildActivity(SplashChooserActivity.class).setup()) {
            SplashChooserActivity activity = splash.get();
            RecyclerView[] list = new RecyclerView[1];
            // The chooser is a DialogFragment tagged Chooser. Its view and its adapter appear only
            // after the site list arrives, so each is checked for null in turn. The wait ends on
            // the first non-empty adapter.
            waitFor("the site list", () -> {
                DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Chooser");
                if (chooser == null || chooser.getView() == null) return false;
                list[0] = chooser.getView().findViewById(R.id.recycler);
                return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
            });
            // Measuring and laying out the list by hand at 480 by 800 makes it create its first
            // rows, so getChildAt(0) has a view to read and click.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 480, 800);
            View row = list[0].getChildAt(0);
            // The first row must be site 4054, the id the test then expects stored after the
            // click.
            assertEquals("4054", ((TextView) row.findViewById(R.id.siteIdTv)).getText().toString());
            row.performClick();

            Intent[] next = new Intent[1];
            waitFor("home after the site is loaded", () -> (next[0] = nextStarted(activity)) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
            ProjectPreferences prefs = ProjectPreferences.getInstance(RuntimeEnvironment.getApplication());
            assertEquals(4054, prefs.getSiteId());
            assertEquals("#E4003A", prefs.getColors().primary);
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndAnArchiveNotSignedLikeTheAppIsNotInstalled() throws Exception {
        // The offered download points at the local server, and the offer dialog must show this
        // same address as its message.
        String apk = server.baseUrl() + "public/apk/channel.apk";
        // These values are set before the activity is built because the offer must already be
        // showing when setup returns; the dialog is looked up straight afterwards.
        FirebaseRemoteConfig.getInstance().setValue("channel_app_version_code", "60000081");
        FirebaseRemoteConfig.getInstance().setValue("channel_apk_url", apk);
        // The permission is already held when the offer is accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ActivityController<SplashChooserActivity> splash = Robolectric.buildActivity(SplashChooserActivity.class).setup()) {
            SplashChooserActivity activity = splash.get();
            AlertDialog offer = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof AlertDialog).findFirst().orElse(null);
            assertNotNull(offer);
            assertEquals(apk, ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
            // The device's download manager already holds another download (Robolectric numbers
            // downloads from 0, which the app takes for "no download").
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // This earlier download sets the base for the expected id: the app's own request is
            // the next one queued, at other + 1.
            long other = dm.enqueue(new DownloadManager.Request(android.net.Uri.parse(server.baseUrl() + "other")));
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Two requests in all: the one queued above, then the app's apk download.
            assertEquals(2, shadowOf(dm).getRequestCount());
            long id = other + 1;
            assertEquals(apk, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // The archive (none at that path here) is not this app signed by its key: no installer, the app goes on.
            Intent[] next = new Intent[1];
            waitFor("the app to go on", () -> (next[0] = nextStarted(activity)) != null);
            assertEquals(NavigationActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }
}
