/*
 * Tests a video's details page opened through VideoPageTestBase. The share button must show a
 * toast. The download button must hand an add-download intent to WIDownloadService. The download
 * test sets up a validated network and starts the service with that intent itself. It then polls
 * the application's download index until the entry for the stream's URL completes. Next it checks
 * the cache keys, the byte count, the page's label and the completion notification. Tapping that
 * notification must open PlayerActivity on the same video, matched by SKU.
 */
package com.fentatix.channel.android.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;


import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.offline.WIDownloadService;



import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A video's details: share, and download for offline through WIDownloadService, whose notification opens the player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends VideoPageTestBase {

    @Test
    public void shareFromTheDetailsSaysItIsNotThereYet() throws Exception {
        ChannelPlayerFragment page = openVideo();
        page.requireView().findViewById(R.id.share).performClick();
        // The toast text is compared exactly, so any change to its wording breaks this test.
        assertEquals("Not yet implemented", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadFetchesTheStreamAndItsNotificationOpensThePlayer() throws Exception {
        // ExoPlayer's downloads wait for a validated network.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The shadow capabilities are attached to the active network, so a check of that network
        // reports both internet and validated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        ChannelPlayerFragment page = openVideo();
        // The player is a child fragment of the page, found by its container id.
        ExoPlayerFragment player = (ExoPlayerFragment) page.getChildFragmentManager().findFragmentById(R.id.playerFragment);
        // The video and its URL fill in asynchronously, so both are null-checked before use.
        waitFor("the streaming URL", () -> player.video != null && player.video.getStreamingUrl() != null);
        // Both values are kept now. The SKU identifies the video in PlayerActivity later, and the
        // URL is the id the download index is queried with.
        String sku = player.video.getSku();
        String url = player.video.getStreamingUrl();

        page.requireView().findViewById(R.id.download_layout).performClick();
        Intent[] add = new Intent[1];
        // Each call returns one started service intent, so this keeps the first ADD_DOWNLOAD
        // intent and skips the others. Once add[0] is set, later polls leave it unchanged.
        waitFor("the download handed to the service", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && DownloadService.ACTION_ADD_DOWNLOAD.equals(i.getAction())) add[0] = i;
            return add[0] != null;
        });
        // The system starts the service for that intent.
        Robolectric.buildService(WIDownloadService.class, add[0]).create().startCommand(0, 1);
        Download[] done = new Download[1];
        waitFor("the download to complete", () -> {
            try {
                // getDownload returns null until the service has added the entry. An IOException
                // from the index ends the test.
                done[0] = HumanityApplication.get().getDownloadManager().getDownloadIndex().getDownload(url);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return done[0] != null && done[0].state == Download.STATE_COMPLETED;
        });
        // Both segments of the stand-in's stream are in the download cache.
        String base = url.substring(0, url.length() - ".m3u8".length());
        assertTrue(HumanityApplication.get().getDownloadCache().getKeys().containsAll(
                java.util.Arrays.asList(base + "/seg0.aac", base + "/seg1.aac")));
        // 2 * 44 * 64 is 5632, so the entry must report more than 5632 bytes.
        assertTrue(done[0].getBytesDownloaded() > 2 * 44 * 64);
        // The page's next poll of the download labels it downloaded (no site text for that key here).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Downloaded", ((android.widget.TextView) page.requireView().findViewById(R.id.download_title)).getText().toString());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] completed = new Notification[1];
        // Picks the first notification that has a content intent and cancels itself when tapped;
        // notifications without both are skipped.
        waitFor("the download's done notification", () -> (completed[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> n.contentIntent != null && (n.flags & Notification.FLAG_AUTO_CANCEL) != 0).findFirst().orElse(null)) != null);
        // getSavedIntent returns the Intent the PendingIntent wraps, without firing it.
        Intent tap = shadowOf(completed[0].contentIntent).getSavedIntent();
        assertEquals(PlayerActivity.class.getName(), tap.getComponent().getClassName());

        // Building PlayerActivity with that intent plays the part of the tap. Its
        // ExoPlayerFragment is found by TAG and must carry the video with the same SKU.
        try (ActivityController<PlayerActivity> standalone = Robolectric.buildActivity(PlayerActivity.class, tap).setup()) {
            waitFor("the player of the downloaded video", () -> {
                ExoPlayerFragment f = (ExoPlayerFragment) standalone.get().getSupportFragmentManager().findFragmentByTag(ExoPlayerFragment.TAG);
                return f != null && f.video != null && sku.equals(f.video.getSku());
            });
        }
    }
}
