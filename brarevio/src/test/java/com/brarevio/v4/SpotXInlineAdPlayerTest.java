/*
 * Runs the inline ad player end to end under Robolectric against a local stub ad server. Each test
 * points a fresh SDK context at the server, loads through the player, and checks three things: the
 * observer's events, the server's requests (ad search, settings, tracking beacons) and the views
 * placed in the overlay. The shared observer records each callback as a string, and its
 * onLoadedAds starts the group at once unless autoStart was cleared. waitFor polls a condition
 * while idling the main looper, because load results and SDK notifications are posted to the main
 * thread from the loading thread.
 */
package com.brarevio.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import local.stubs.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SpotXInlineAdPlayerTest {

    private AdServer server;
    private org.robolectric.android.controller.ActivityController<Activity> host;
    private Activity activity;
    private FrameLayout overlay;
    private SpotXInlineAdPlayer player;
    /**
     * Each observer callback appends one entry such as "start 85394-1"; tests check membership
     * and, for the first entry, order.
     */
    private final List<String> events = new ArrayList<>();
    private SpotXAdGroup loadedGroup;
    private Exception loadError;
    private boolean loaded;
    /**
     * When true, onLoadedAds calls start() as soon as a group with ads arrives; a test clears it
     * to drive the presentation itself.
     */
    private boolean autoStart = true;

    /** Does what the zalvilin player's presenter does: builds the request and starts loaded ads. */
    private final SpotXAdPlayer.Observer observer = new SpotXAdPlayer.Observer() {
        @Override
        public SpotXAdRequest requestForPlayer(SpotXAdPlayer p) {
            // Set here because load() reads SpotX.testMode only after the observers have returned
            // the request.
            SpotX.testMode = false;
            SpotXAdRequest request = new SpotXAdRequest("apikey-default");
            request.channelId = "85394";
            request.setParameter("VPAID", "js");
            // A list becomes an array parameter, which the search shows as
            // "media_transcoding%5B%5D=low", the brackets percent-encoded.
            request.setParameter("media_transcoding", Arrays.asList("low", "medium"));
            request.setParameter("custom[content_type]", "live");
            // Int values are stored as strings, so this goes out as "pod%5Bsize%5D=2".
            request.setParameter("pod[size]", 2);
            request.setParameter("pod[max_pod_dur]", 60);
            return request;
        }

        @Override
        public void onLoadedAds(SpotXAdPlayer p, SpotXAdGroup adGroup, Exception error) {
            loaded = true;
            loadedGroup = adGroup;
            loadError = error;
            // Starting only a group with ads matches start(), which returns false for an empty
            // group.
            if (autoStart && adGroup != null && adGroup.ads.size() > 0) {
                p.start();
            }
        }

        @Override public void onGroupStart(SpotXAdGroup g) { events.add("groupStart"); }
        @Override public void onStart(SpotXAd ad) { events.add("start " + ad.adId); }
        @Override public void onPlay(SpotXAd ad) { }
        @Override public void onPause(SpotXAd ad) { events.add("pause " + ad.adId); }
        // Zero positions are dropped so only progress is recorded; the cast turns 6000.0 into
        // "time 85394-1 6000".
        @Override public void onTimeUpdate(SpotXAd ad, double ms) { if (ms > 0) events.add("time " + ad.adId + " " + (long) ms); }
        @Override public void onClick(SpotXAd ad) { events.add("click " + ad.adId); }
        @Override public void onComplete(SpotXAd ad) { events.add("complete " + ad.adId); }
        @Override public void onSkip(SpotXAd ad) { events.add("skip " + ad.adId); }
        @Override public void onUserClose(SpotXAd ad) { events.add("close " + ad.adId); }
        @Override public void onError(SpotXAd ad, Exception e) { events.add("error"); }
        @Override public void onGroupComplete(SpotXAdGroup g) { events.add("groupComplete"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer().start();
        // The SDK keeps its context in a static; each test starts from a fresh one.
        Field context = com.brarevio.v3.SpotX.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
        overlay = new FrameLayout(activity);
        activity.setContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        com.brarevio.v3.SpotX.init(activity);
        // These preferences are set before any load so the SDK's search and settings requests go
        // to the stub server's url.
        com.brarevio.v3.SpotX.setPreference("spot_market_request.vast_search_url", server.url() + "/vast/3.0");
        com.brarevio.v3.SpotX.setPreference("settings_loader.settings_url", server.url() + "/settings/v1/");
        com.brarevio.v3.SpotX.setPreference("network_manager.secure", "false");
        player = new SpotXInlineAdPlayer(overlay);
        // The observer must be registered before load(), which asks the observers for the request
        // and reports "No ad request" when none gives one.
        player.registerObserver(observer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds at most; the failure message lists the events and requests so far, showing
        // where a flow stalled.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out; events " + events + " requests " + server.requests(),
                    System.currentTimeMillis() < end);
            // Runs the tasks posted to the main looper, such as loaded() and the bridge's events;
            // the sleep gives the loading thread time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private VideoView videoView() {
        return find(overlay);
    }

    /**
     * Depth-first search that returns the first VideoView found, or null.
     */
    private static VideoView find(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void preroll_requestsLoadsPlaysAndReportsThePod() throws Exception {
        player.load(activity);
        waitFor(() -> loaded);

        assertNull(loadError);
        assertEquals(2, loadedGroup.ads.size());
        // The channel id is part of the search path; get(0) takes the first search made for it.
        String search = server.requests("/vast/3.0/85394").get(0);
        assertTrue(search, search.contains("VPAID=js"));
        assertTrue(search, search.contains("media_transcoding%5B%5D=low"));
        assertTrue(search, search.contains("pod%5Bsize%5D=2"));
        assertTrue(search, search.contains("custom%5Bcontent_type%5D=live"));

        // The channel's remote settings were fetched and their feature toggles stored.
        waitFor(() -> !server.requests("/settings/v1/85394").isEmpty());
        waitFor(() -> activity.getSharedPreferences("spotx_sdk", 0).contains("feature_toggles.moat.probability"));

        // The first ad plays inline in the overlay.
        waitFor(() -> events.contains("start 85394-1"));
        assertEquals("groupStart", events.get(0));
        assertTrue(server.url() + "/media/85394-1.mp4",
                shadowOf(videoView()).getVideoPath().endsWith("/media/85394-1.mp4"));
        waitFor(() -> !server.requests("/beacon/impression?ad=85394-1").isEmpty()
                && !server.requests("/beacon/start?ad=85394-1").isEmpty());

        // Playback reaches 6 s of the 10 s ad: time updates and the quartile beacons.
        videoView().seekTo(6000);
        waitFor(() -> events.contains("time 85394-1 6000"));
        waitFor(() -> !server.requests("/beacon/midpoint?ad=85394-1").isEmpty());
        assertTrue(server.requests("/beacon/thirdQuartile").isEmpty());

        // The mute button mutes the pod.
        android.widget.Button mute = findButton(overlay, "");
        mute.performClick();
        assertTrue(loadedGroup.getSource().active);
        assertEquals("\uD83D\uDD08", mute.getText().toString());

        // Pause, then a tap opens the click-through and fires click tracking.
        player.pause();
        assertTrue(events.contains("pause 85394-1"));
        // The player's currentView relies on the same thing: the ad view is child 0 of the
        // container.
        View adView = overlay.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10) is the tap that triggers the click-through.
        adView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> events.contains("click 85394-1"));
        // The click-through is started as an activity whose data is the ad's click url.
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/click?ad=85394-1", browser.getDataString());
        waitFor(() -> !server.requests("/beacon/click?ad=85394-1").isEmpty());

        // The first ad ends: complete, and the second ad plays.
        shadowOf(videoView()).getOnCompletionListener().onCompletion(null);
        // The bridge raises onComplete from the SDK's onAdStart, which moves on to the next ad.
        waitFor(() -> events.contains("complete 85394-1"));
        waitFor(() -> !server.requests("/beacon/complete?ad=85394-1").isEmpty());
        waitFor(() -> events.contains("start 85394-2"));

        // The user closes the second ad with the X: the group ends and content can start.
        View close = findButton(overlay, "❎");
        assertNotNull(close);
        // Closing goes through the bridge's onAdSkip (onUserClose) and then onGroupEnd
        // (onGroupComplete), which also unregisters the bridge.
        close.performClick();
        waitFor(() -> events.contains("groupComplete"));
        assertTrue(events.toString(), events.contains("close 85394-2"));
        waitFor(() -> !server.requests("/beacon/close?ad=85394-2").isEmpty());
        // After the group ends, the presentation has removed its views from the overlay.
        assertEquals(0, overlay.getChildCount());
    }

    private static android.widget.Button findButton(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return (android.widget.Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyAnswer_loadsNoAdsSoContentStarts() throws Exception {
        // The server answers with no ads: the group is not null but empty, so autoStart starts
        // nothing and start() returns false.
        server.setMaxAds(0);
        player.load(activity);
        waitFor(() -> loaded);
        assertNotNull(loadedGroup);
        assertTrue(loadedGroup.ads.isEmpty());
        assertFalse(player.start());
        assertTrue(events.isEmpty());
    }

    @Test
    public void stopAndRelease_silenceThePlayer() throws Exception {
        player.load(activity);
        waitFor(() -> events.contains("start 85394-1"));
        VideoView video = videoView();
        assertTrue(video.isPlaying());
        // stop() unregisters the bridge and release() drops the observers; either alone should
        // keep further events from being recorded.
        player.stop();
        player.release();
        overlay.removeAllViews();
        int before = events.size();
        // Idling, waiting 600 ms and idling again gives any pending position updates the chance to
        // arrive; the count must not grow.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, events.size());
        assertFalse(video.isPlaying());
    }

    @Test
    public void mediaError_isReportedAndTheGroupEnds() throws Exception {
        server.setMaxAds(1);
        player.load(activity);
        waitFor(() -> events.contains("start 85394-1"));
        // A media error delivered through the video's error listener; with one ad, the group then
        // ends.
        shadowOf(videoView()).getOnErrorListener().onError(null, 1, -1004);
        waitFor(() -> events.contains("groupComplete"));
        assertTrue(events.toString(), events.contains("error"));
        waitFor(() -> !server.requests("/beacon/error?ad=85394-1").isEmpty());
        // An ad that failed must not send a complete beacon.
        assertTrue(server.requests("/beacon/complete").isEmpty());
    }

    @Test
    public void durationWithMilliseconds_keepsItsSeconds() throws Exception {
        // A duration with a fractional part parses to exactly 15.0 seconds, hence the zero
        // tolerance.
        com.brarevio.internal.vast.Vast vast = com.brarevio.internal.vast.Vast.parseString(
                "<VAST version=\"3.0\"><Ad id=\"a\"><InLine><AdTitle>t</AdTitle><Creatives><Creative>"
                + "<Linear><Duration>00:00:15.000</Duration></Linear></Creative></Creatives></InLine></Ad></VAST>");
        assertEquals(15.0, vast.ads.first().duration, 0.0);
    }

    @Test
    public void inAppBrowserLeftByBack_pausesNoWebView() throws Exception {
        // The browser activity reads the page to open from this extra.
        Intent intent = new Intent().putExtra("in_app_browser_url", server.url() + "/click?ad=1");
        org.robolectric.android.controller.ActivityController<com.brarevio.v3.view.InAppBrowserActivity> browser =
                Robolectric.buildActivity(com.brarevio.v3.view.InAppBrowserActivity.class, intent).setup();
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) browser.get().findViewById(android.R.id.content)).getChildAt(0);
        // Leaving by back and then pausing the activity must not call the web view's onPause.
        browser.get().onBackPressed();
        browser.pause();
        assertFalse(shadowOf(web).wasOnPauseCalled());
    }

    @Test
    public void hostPausesAndResumesTheAd_sameAdPlaysOn() throws Exception {
        // The player is never started, so the bridge is not registered and no events are recorded;
        // the test drives its own presentation on the SDK group.
        autoStart = false;
        player.load(activity);
        waitFor(() -> loaded);
        com.brarevio.v3.view.InlinePresentationController presentation =
                new com.brarevio.v3.view.InlinePresentationController(loadedGroup.getSource(), overlay);
        presentation.resumeAd();
        VideoView first = videoView();
        assertTrue(first.isPlaying());
        presentation.pauseAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and resume keep the same VideoView instance, so the ad continues rather than being
        // rebuilt.
        assertEquals(first, videoView());
        assertFalse(first.isPlaying());
        presentation.resumeAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, videoView());
        assertTrue(first.isPlaying());
    }

    @Test
    public void otherActivityDestroyed_adStillResumesWithItsOwn() throws Exception {
        player.load(activity);
        waitFor(() -> events.contains("start 85394-1"));
        // Another activity runs its whole lifecycle to destroy; afterwards the host's pause and
        // resume must still leave the ad playing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        host.pause().resume();
        assertTrue(videoView().isPlaying());
    }
}
