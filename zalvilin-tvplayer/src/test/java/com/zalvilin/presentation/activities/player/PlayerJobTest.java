/*
 * Exercises the full-screen player from the outside, running against the backend's request log and
 * the stream origin's request log. PlayerTestSupport prepares each test: it starts a fresh origin,
 * points the backend at it and loads the startup config. Each test takes the first channel of the
 * current guide and starts PlayerActivity through startPlayer. It then waits with
 * StubBackend.await until the player, an origin manifest request or a view state shows up.
 * Anything that changes what the backend answers, such as a token, an account or the stream
 * origin, has to be set before startPlayer, because the stream is requested while the activity is
 * set up.
 */
package com.zalvilin.presentation.activities.player;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.utils.PlayerActivityUtils;
import com.zalvilin.presentation.fragments.player.PlayerFragment;
import com.zalvilin.testing.StubBackend;

import local.stubs.dravoza.StreamOrigin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Playback of live / catch-up / recordings and the full-screen player: PlayerActivity,
 * started the way the app's screens start it, asks the backend for the playable's stream and plays
 * it from the origin.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest extends PlayerTestSupport {

    @Test
    public void liveChannelPlaysItsStream() {
        // blockingFirst waits for the guide's first emission, and get(0) throws if the guide is
        // empty.
        Channel channel = component.getEpgRepository().getGuideNow().blockingFirst().get(0);
        PlayerFragment fragment = startPlayer(channel);

        // The fragment's PlayerView gets a player only once a stream has been resolved, so a null
        // result here means nothing is playing yet.
        StubBackend.await(() -> player(fragment) != null);
        // The stream request is matched on its exact path and query, with the token parameter as
        // setUp leaves it.
        assertTrue(StubBackend.requested("GET /stream/live?token=&id=" + channel.getId()));
        // The manifest path carries the channel id, which shows that the URL the backend returned
        // points at this test's origin.
        StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channel.getId()));
        // playWhenReady being true means playback starts by itself without a play press.
        assertTrue(player(fragment).getPlayWhenReady());
    }

    @Test
    public void refusedStreamIsRetriedOnceAfterAuthThenShownAsError() {
        // An expiry 30 days ahead makes the app treat the token as current and send it as it is,
        // without refreshing first.
        component.getSharedPrefDataSource().setAccessToken("ended-session");
        component.getSharedPrefDataSource().setAccessTokenExpiryDate(org.joda.time.DateTime.now().plusDays(30)
                .toString(org.joda.time.format.ISODateTimeFormat.dateTimeNoMillis()));
        Channel channel = component.getEpgRepository().getGuideNow().blockingFirst().get(0);
        PlayerFragment fragment = startPlayer(channel);

        // The fragment's error label, which stays hidden until playback gives up.
        android.widget.TextView error = fragment.getView().findViewById(R.id.tv_error);
        StubBackend.await(() -> error.getVisibility() == android.view.View.VISIBLE);
        // Refused once, the stream is asked for again after the auth refresh, and then given up.
        long asked;
        // The server appends to this list from its own threads, so streaming over it without the
        // lock could hit a concurrent modification.
        synchronized (StubBackend.SERVER.requests) {
            asked = StubBackend.SERVER.requests.stream().filter(r -> r.startsWith("GET /stream/live?token=ended-session")).count();
        }
        // Two means the first refusal, then one retry after the auth refresh, and no third
        // attempt.
        assertEquals(2, asked);
        assertTrue(error.getText().length() > 0);
        // The refused stream never reaches the origin, so the player is never built either.
        assertTrue(origin.requests.isEmpty());
        assertNull(player(fragment));
    }

    @Test
    public void channelPickedFromTheRelatedListPlaysNext() {
        // An account with the "plus" subscription is needed so the second channel in the guide is
        // also playable.
        local.stubs.zalvilin.ZalvilinApiServer.Account account = StubBackend.SERVER.addAccount("zapper@example.com", "Secret123", "AB1 2CD");
        account.subscriptions.add("plus");
        signIn(account);
        java.util.List<Channel> channels = component.getEpgRepository().getGuideNow().blockingFirst();
        PlayerFragment fragment = startPlayer(channels.get(0));
        // Switching only after the first manifest has been fetched makes sure the change replaces
        // a running playback.
        StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channels.get(0).getId()));

        ((PlayerActivity) fragment.getActivity()).onPlayableChanged(channels.get(1));

        // The second channel's manifest shows that a new stream was resolved and played for it.
        StubBackend.await(() -> origin.requests.contains("/dash/manifest.mpd?live=" + channels.get(1).getId()));
        // The activity's own playable field follows the change, not just the player.
        assertEquals(channels.get(1).getId(), ((PlayerActivity) fragment.getActivity()).playable.getId());
    }

    @Test
    public void leavingFullScreenReturnsThePlayableAndPosition() {
        Channel channel = component.getEpgRepository().getGuideNow().blockingFirst().get(0);
        PlayerFragment fragment = startPlayer(channel);
        StubBackend.await(() -> player(fragment) != null);
        PlayerActivity activity = (PlayerActivity) fragment.getActivity();

        // The full-screen toggle ends the activity and hands the playable back to its caller,
        // instead of changing the layout.
        fragment.getView().findViewById(R.id.exo_fullscreen).performClick();

        assertTrue(activity.isFinishing());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        // The result carries the same playable under "PLAYABLE", so the caller can resume the same
        // item.
        assertEquals(channel.getId(), ((Playable) result.getParcelableExtra("PLAYABLE")).getId());
        // Only the presence of "RESUME_POSITION" is checked; its value depends on how far playback
        // got.
        assertTrue(result.hasExtra("RESUME_POSITION"));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void freeViewerSeesTheUpsellBannerWhichLeadsToUpgrade() {
        // A new account with no subscription counts as a free viewer, which is what makes the
        // banner apply.
        signIn(StubBackend.SERVER.addAccount("free@example.com", "Secret123", "AB1 2CD"));
        // No stream for this one: the banner runs on its own timer, whatever playback does.
        StubBackend.SERVER.streamOrigin = null;
        Channel channel = component.getEpgRepository().getGuideNow().blockingFirst().get(0);
        PlayerFragment fragment = startPlayer(channel);
        PlayerActivity activity = (PlayerActivity) fragment.getActivity();
        android.view.View banner = activity.findViewById(R.id.upsaleBanner);
        // The banner is hidden at start and only appears once the rotation timer fires.
        assertEquals(android.view.View.GONE, banner.getVisibility());

        // The banner comes after the startup's rotation time (10 minutes) with the startup's texts,
        // and goes again after its display time (10 s; the paused looper runs its countdown to
        // the end).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));

        // Both texts come from the startup config that loadStartup fetched in setUp.
        assertEquals("Go Plus", ((android.widget.TextView) activity.findViewById(R.id.remoteTextMiddleTop)).getText().toString());
        assertEquals("More channels", ((android.widget.TextView) activity.findViewById(R.id.remoteTextMiddleBottom)).getText().toString());
        activity.findViewById(R.id.upsaleButton).performClick();
        // getNextStartedActivity returns the intent the banner's button started, or null if it
        // started none.
        android.content.Intent upgrade = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.zalvilin.presentation.activities.auth.AuthActivity.class.getName(), upgrade.getComponent().getClassName());
        // The -1 default makes the check fail if the "USECASE" extra is absent.
        assertEquals(3, upgrade.getIntExtra("USECASE", -1));
    }
}
