package com.fentatix.channel.android.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.fentatix.channel.android.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import local.stubs.youbora.YouboraCollector;
import org.robolectric.RobolectricTestRunner;

/** The player: the product, its streaming URL from the site, "favourite" in the video's details, and the view's analytics. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends VideoPageTestBase {

    private static ExoPlayerFragment player(ChannelPlayerFragment page) {
        return (ExoPlayerFragment) page.getChildFragmentManager().findFragmentById(R.id.playerFragment);
    }

    @Test
    public void playerGetsTheStreamAndDetailsAddTheFavourite() throws Exception {
        ChannelPlayerFragment page = openVideo();
        ExoPlayerFragment player = player(page);
        waitFor("the streaming URL", () -> player.video != null && player.video.getStreamingUrl() != null);
        String sku = player.video.getSku();
        assertTrue(player.video.getStreamingUrl(), player.video.getStreamingUrl().endsWith("/media/" + sku.replace(':', '_') + ".m3u8"));

        page.requireView().findViewById(R.id.favorite).performClick();
        waitFor("the favourite on the site", () -> server.watchlist("ann@example.org").size() == 1);
        assertEquals(sku, server.watchlist("ann@example.org").get(0));
    }

    /**
     * The player's view reports to the analytics host (youbora.host) with the video's title and stream, and opens
     * its session at the video analytics service with the stream's order.
     */
    @Test
    public void playerReportsItsViewToTheAnalyticsHost() throws Exception {
        YouboraCollector collector = new YouboraCollector().start();
        System.setProperty("youbora.host", collector.url());
        try {
            ExoPlayerFragment player = player(openVideo());
            waitFor("the view's start", () -> !collector.events().isEmpty());
            YouboraCollector.Event start = collector.await("/start", 5000);
            assertEquals(player.video.getName(), start.params.get("title"));
            assertEquals(player.video.getStreamingUrl(), start.params.get("mediaResource"));
            assertEquals(player.video.getSku(), start.params.get("contentId"));
            String order = player.video.getOrderId();
            waitFor("the session at the video analytics service", () -> server.analytics().stream()
                    .anyMatch(a -> a.startsWith("streamingInfos ") && a.contains("\"orderId\":\"" + order + "\"")));
        } finally {
            System.clearProperty("youbora.host");
            collector.stop();
        }
    }

    /** A cast session that starts 1.5 s into the video leaves the position on the video in seconds, the unit the next local start reads. */
    @Test
    public void castStartKeepsTheVideoPositionInSeconds() throws Exception {
        ExoPlayerFragment player = player(openVideo(1)); // "La mer", not the live
        Player local = ((PlayerView) player.requireView().findViewById(R.id.exo_player_view)).getPlayer();
        waitFor("the stream's duration", () -> local.getDuration() > 1500);
        local.seekTo(1500);
        player.onCastConnectionChanged(true);
        assertEquals(1, (int) player.video.getTimeline());
    }
}
