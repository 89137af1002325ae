/*
 * Covers what playback brings in besides the stream: pre-roll ads from a local ad server, the DNA
 * peer session and its local proxy, playback analytics sent to a local collector, recordings for a
 * signed-in account, and the cast button. Each test starts the service it needs and points the app
 * at it through ad SDK preferences, system properties or startup values. It then reloads the
 * startup config so the app reads those values before startPlayer. The finally blocks stop each
 * server and clear each property, because the static settings outlive the test. The origin and the
 * component come from PlayerTestSupport, which sets them up again before every test.
 */
package com.zalvilin.presentation.activities.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.Player;
import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.testing.StubBackend;

import local.stubs.adserver.AdServer;
import local.stubs.dravoza.DravozaBackend;
import local.stubs.youbora.YouboraCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.zalvilin.presentation.activities.player.PlayerTestSupport.component;
import static com.zalvilin.presentation.activities.player.PlayerTestSupport.origin;
import static com.zalvilin.presentation.activities.player.PlayerTestSupport.player;
import static com.zalvilin.presentation.activities.player.PlayerTestSupport.signIn;
import static com.zalvilin.presentation.activities.player.PlayerTestSupport.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the player joins: the pre-roll (ad SDK against the ad server
 * stand-in), the peer-assisted session (DNA client and its local proxy against the dravoza
 * stand-ins), playback analytics (youbora collector stand-in) and casting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJoinsTest extends PlayerTestSupport {

    /**
     * This is the first channel of the current guide, as blockingFirst delivers it; get(0) throws
     * if the guide is empty.
     */
    private Channel liveChannel() {
        return component.getEpgRepository().getGuideNow().blockingFirst().get(0);
    }

    /** The ad SDK's settings point at the local ad server. */
    private AdServer startAdServer() throws Exception {
        // The ad server runs only until the caller stops it in its finally block.
        AdServer ads = new AdServer().start();
        // The SDK's static context is set back to null by reflection so that init below binds to
        // this test's application.
        Field context = com.brarevio.v3.SpotX.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        com.brarevio.v3.SpotX.init(RuntimeEnvironment.getApplication());
        // Both URLs point the SDK at the local server, and turning secure off lets it use that
        // server's plain HTTP address.
        com.brarevio.v3.SpotX.setPreference("spot_market_request.vast_search_url", ads.url() + "/vast/3.0");
        com.brarevio.v3.SpotX.setPreference("settings_loader.settings_url", ads.url() + "/settings/v1/");
        com.brarevio.v3.SpotX.setPreference("network_manager.secure", "false");
        // The backend's startup answer names this ad provider, which turns pre-rolls on.
        StubBackend.SERVER.preRolls = "spotx";
        // This id becomes part of the search path and of the ad and beacon names the tests check,
        // such as /vast/3.0/85394 and ad=85394-1.
        StubBackend.SERVER.startupValues.put("google_spotx_id", "85394");
        // The startup is loaded again because setUp loaded it before these values were set.
        StubBackend.loadStartup(component);
        return ads;
    }

    /**
     * Searches the view tree depth first and returns the first VideoView found, or null when there
     * is none; the ad plays in a VideoView, apart from the content's PlayerView.
     */
    private static VideoView videoView(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void prerollPlaysInlineThenContent() throws Exception {
        AdServer ads = startAdServer();
        try {
            Channel channel = liveChannel();
            PlayerFragment fragment = startPlayer(channel);

            // A VideoView appearing in the fragment means the ad is being played inline.
            StubBackend.await(() -> videoView(fragment.getView()) != null);
            // get(0) is the first ad search, and it throws if no search was made.
            String search = ads.requests("/vast/3.0/85394").get(0);
            // The query's brackets are percent-encoded, so this checks for custom[channel] set to
            // the channel id.
            assertTrue(search, search.contains("custom%5Bchannel%5D=" + channel.getId()));
            assertTrue(search, search.contains("custom%5Bcontent_type%5D=live"));
            // pod[size]=1 asks for a single ad.
            assertTrue(search, search.contains("pod%5Bsize%5D=1"));
            VideoView ad = videoView(fragment.getView());
            // The ad's media file is named after the id plus the ad's position, here 85394-1.
            assertTrue(shadowOf(ad).getVideoPath().endsWith("/media/85394-1.mp4"));
            StubBackend.await(() -> !ads.requests("/beacon/impression?ad=85394-1").isEmpty());
            // Content waits for the ad.
            assertFalse(origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));

            // Calling the completion listener directly stands for the ad finishing; the
            // MediaPlayer argument is null because none exists.
            shadowOf(ad).getOnCompletionListener().onCompletion(null);
            // The complete beacon is awaited before the content is, so the order of ad end and
            // content start is checked.
            StubBackend.await(() -> !ads.requests("/beacon/complete?ad=85394-1").isEmpty());
            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
            // The fragment remembers that this session has already shown an ad.
            assertTrue(fragment.isSessionAlreadyAdvert());
        } finally {
            ads.stop();
        }
    }

    @Test
    public void emptyAdAnswerLetsContentStart() throws Exception {
        AdServer ads = startAdServer();
        // With a maximum of zero ads, the server answers the search with no ad in it.
        ads.setMaxAds(0);
        try {
            Channel channel = liveChannel();
            PlayerFragment fragment = startPlayer(channel);

            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
            // Exactly one search shows that the empty answer is not retried.
            assertEquals(1, ads.requests("/vast/3.0/85394").size());
            assertNull(videoView(fragment.getView()));
            // The flag stays false because no ad was played.
            assertFalse(fragment.isSessionAlreadyAdvert());
        } finally {
            ads.stop();
        }
    }

    @Test
    public void paidAccountGetsNoPreroll() throws Exception {
        AdServer ads = startAdServer();
        try {
            // An account with the "plus" subscription counts as paid.
            local.stubs.zalvilin.ZalvilinApiServer.Account account = StubBackend.SERVER.addAccount("paid@example.com", "Secret123", "AB1 2CD");
            account.subscriptions.add("plus");
            signIn(account);
            Channel channel = liveChannel();
            PlayerFragment fragment = startPlayer(channel);

            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
            // The "/vast" prefix covers any search path, so this shows no ad search was made at
            // all.
            assertTrue(ads.requests("/vast").isEmpty());
            assertNull(videoView(fragment.getView()));
        } finally {
            ads.stop();
        }
    }

    @Test
    public void dnaSessionServesTheStreamThroughItsProxyAndFeedsTheStats() throws Exception {
        // The DNA backend accepts only this key, and its watchdog is turned off through the config
        // map.
        DravozaBackend backend = new DravozaBackend(Collections.singleton("zalvilin-key"),
                Collections.<String, Object>singletonMap("ENABLE_WATCHDOG", false)).start();
        // These properties are set before the player starts, because that is when the session
        // reads the key and backend address.
        System.setProperty("io.dravoza.dna.dravoza-key", "zalvilin-key");
        System.setProperty("io.dravoza.dna.backend-url", backend.url());
        try {
            Channel channel = liveChannel();
            StubBackend.SERVER.startupValues.put("dravoza_enabled", "true");
            // The channel list is written as a bracketed id list, and only channels in it get a
            // DNA session.
            StubBackend.SERVER.startupValues.put("dravoza_channels", "[" + channel.getId() + "]");
            // The startup is reloaded so the two new values apply to this player.
            StubBackend.loadStartup(component);
            PlayerFragment fragment = startPlayer(channel);

            StubBackend.await(() -> player(fragment) != null);
            // The player reads the manifest from the local proxy, which fetched it from the origin.
            String played = player(fragment).getCurrentMediaItem().playbackProperties.uri.toString();
            assertFalse(played, played.startsWith(origin.url("/")));
            // The local proxy listens on the loopback address under either host name.
            assertTrue(played, played.startsWith("http://127.0.0.1:") || played.startsWith("http://localhost:"));
            // The proxy fetches the manifest from the origin, so the origin still logs the
            // request.
            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
            // A segment the proxied manifest names comes through the proxy from the origin.
            okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
            String manifest = http.newCall(new okhttp3.Request.Builder().url(played).build()).execute().body().string();
            // The first media attribute in the manifest gives the segment template.
            java.util.regex.Matcher media = java.util.regex.Pattern.compile("media=\"([^\"]+)\"").matcher(manifest);
            assertTrue(manifest, media.find());
            // Replacing $Number$ with 1 and resolving against the manifest URL gives segment 1's
            // address under the proxy.
            String segmentUrl = okhttp3.HttpUrl.get(played).resolve(media.group(1).replace("$Number$", "1")).toString();
            assertFalse(segmentUrl, segmentUrl.startsWith(origin.url("/")));
            byte[] segment = http.newCall(new okhttp3.Request.Builder().url(segmentUrl).build()).execute().body().bytes();
            // The bytes must equal what the origin serves for segment 1, so the proxy passes the
            // segment on unchanged.
            org.junit.Assert.assertArrayEquals(local.stubs.dravoza.StreamOrigin.segment(1), segment);
            assertTrue(origin.segmentRequests() > 0);

            TextView cdn = fragment.getView().findViewById(io.dravoza.dna.utils.R.id.cdnTextView);
            String before = cdn.getText().toString();
            // The CDN stat label changes once the session feeds its statistics to the view.
            StubBackend.await(() -> !cdn.getText().toString().equals(before));
            assertTrue(backend.requestCount() > 0);
        } finally {
            // The properties are global to the JVM, so they are cleared here whatever the outcome.
            System.clearProperty("io.dravoza.dna.dravoza-key");
            System.clearProperty("io.dravoza.dna.backend-url");
            backend.close();
        }
    }

    @Test
    public void catchUpPlaysAndReportsItsAnalyticsSession() throws Exception {
        YouboraCollector collector = new YouboraCollector().start();
        // The analytics library takes its host from this property, which must be set before the
        // player starts.
        System.setProperty("youbora.host", collector.url());
        try {
            // The catch-up repository delivers a single video, which blockingFirst waits for.
            Video video = component.getCatchUpRepository().getVideos().blockingFirst();
            PlayerFragment fragment = startPlayer(video);

            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?catchup=" + video.getId()));
            assertTrue(StubBackend.requested("GET /stream/catchup?token=&id=" + video.getId()));
            // Waits up to 10 000 ms for the collector to receive a start event.
            YouboraCollector.Event start = collector.await("/start", 10_000);
            assertTrue(start.toString(), start.params.get("title").contains(video.title()));
            // The reported media resource is the exact origin URL the player opened.
            assertEquals(origin.url("/dash/manifest.mpd?catchup=" + video.getId()), start.params.get("mediaResource"));
        } finally {
            System.clearProperty("youbora.host");
            collector.stop();
        }
    }

    @Test
    public void channelListedWithoutAnalyticsPlaysUnreported() throws Exception {
        YouboraCollector collector = new YouboraCollector().start();
        System.setProperty("youbora.host", collector.url());
        try {
            Channel channel = liveChannel();
            // Listing the channel here turns analytics off for it.
            StubBackend.SERVER.startupValues.put("no_youbora_channels", "[" + channel.getId() + "]");
            StubBackend.loadStartup(component);
            startPlayer(channel);

            StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
            // A missing event can't be awaited, so one second is allowed for any event to arrive
            // before the empty check.
            Thread.sleep(1000);
            assertTrue(collector.events().toString(), collector.events().isEmpty());
        } finally {
            System.clearProperty("youbora.host");
            collector.stop();
        }
    }

    @Test
    public void recordingPlaysForItsAccount() {
        local.stubs.zalvilin.ZalvilinApiServer.Account account = StubBackend.SERVER.addAccount("player@example.com", "Secret123", "AB1 2CD");
        account.subscriptions.add("plus");
        // The returned token is the one the stream request must carry later.
        String token = signIn(account);
        int programmeId = component.getEpgRepository().getChannel(1).blockingFirst().programmes().get(0).getId();
        // Gives the account a recording, under key 9100, of the first programme on channel 1.
        account.recordings.put(9100, programmeId);
        // getRecordings(true) is called after the recording is added, so the list it fetches
        // includes it.
        com.zalvilin.common.data.datasources.remote.models.Recording recording =
                component.getRecordingsRepository().getRecordings(true).blockingFirst();

        startPlayer(recording);

        StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?recording=" + recording.getAssetId()));
        // The stream request for a recording carries the signed-in token and the recording's asset
        // id.
        assertTrue(StubBackend.requested("GET /stream/recording?token=" + token + "&id=" + recording.getAssetId()));
    }

    @Test
    public void castButtonWithoutCastServicesKeepsLocalPlayback() {
        Channel channel = liveChannel();
        PlayerFragment fragment = startPlayer(channel);
        StubBackend.await(() -> player(fragment) != null);
        Player local = player(fragment);

        // Google Play services give no cast context here: casting stays off.
        component.getExoPlayerRepository().enableCastSession();
        // Without a cast context, enabling the cast session leaves the cast player null.
        assertNull(component.getExoPlayerRepository().getCastPlayer());

        View castButton = fragment.getView().findViewById(R.id.cast_play);
        // The button is made visible by hand so it can be clicked.
        castButton.setVisibility(View.VISIBLE);
        castButton.performClick();
        // The click hides the button again instead of switching to casting.
        assertEquals(View.GONE, castButton.getVisibility());
        // The same player instance keeps playing locally.
        assertEquals(local, player(fragment));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.sep_surface).getVisibility());
    }
}
