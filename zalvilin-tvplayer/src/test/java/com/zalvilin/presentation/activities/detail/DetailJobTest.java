/*
 * Opens DetailActivity the way the main screen does, then checks which fragments fill its
 * containers and what their buttons do. open calls DetailActivity.Companion.startForPlayable on a
 * throwaway Activity and builds the screen from the intent that call starts. in reads a container
 * by its id. signIn seeds an account on SERVER, optionally gives it the "plus" subscription, and
 * opens its session through StubBackend before any screen is built. A signed-out viewer of channel
 * 2 gets the info panel, the related list and the sign-up/login gate. A paid viewer of a later
 * programme gets FuturePlayableFragment, whose record button toggles a recording in SERVER's
 * account and whose calendar button starts an insert intent.
 */
package com.zalvilin.presentation.activities.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.fragments.auth.authselect.BaseSelectAuthFragment;
import com.zalvilin.presentation.fragments.detail.ShowDetailsFragmentMobile;
import com.zalvilin.presentation.fragments.future.FuturePlayableFragment;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screen as the main screen opens it (info panel, related list and
 * the access gate, the player or the future-programme panel), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest extends StartupLoadedTest {

    /**
     * Passes false for both flags of startForPlayable. The future-programme test skips this helper
     * and builds its own launch with true, true.
     */
    DetailActivity open(Channel channel) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DetailActivity.Companion.startForPlayable(from, channel, false, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static Fragment in(DetailActivity detail, int container) {
        return detail.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * The account is returned so a test can watch its recordings map change on SERVER as the
     * screen acts. paid adds "plus" before the session is opened.
     */
    ZalvilinApiServer.Account signIn(String email, boolean paid) {
        ZalvilinApiServer.Account account = SERVER.addAccount(email, "Secret123", "AB1 2CD");
        if (paid) account.subscriptions.add("plus");
        StubBackend.signIn(component, account);
        return account;
    }

    @Test
    public void paidChannelShowsItsInfoRelatedChannelsAndTheAccessGate() {
        // blockingFirst takes the repository's first emission synchronously, so the channel is
        // loaded before the screen opens.
        Channel paid = component.getEpgRepository().getChannel(2).blockingFirst();
        DetailActivity detail = open(paid);
        // Only the gate container is waited for; the info and related containers are then asserted
        // directly.
        Screens.awaitWithTime(() -> in(detail, R.id.fragment_container_auth_player) != null);

        assertTrue(in(detail, R.id.fragment_playable_info) instanceof ShowDetailsFragmentMobile);
        assertTrue(in(detail, R.id.fragment_container_playable_related) instanceof LiveTVRelatedFragment);
        Fragment gate = in(detail, R.id.fragment_container_auth_player);
        assertTrue(gate instanceof BaseSelectAuthFragment);
        // The related list holds the channels, the gate offers sign-up and login to a signed-out viewer.
        Screens.awaitWithTime(() -> {
            // Looked up on every poll, since the adapter may be set after the fragment exists. The
            // wait ends once the list reports three items.
            RecyclerView related = in(detail, R.id.fragment_container_playable_related).requireView().findViewById(R.id.recycler_view);
            return related.getAdapter() != null && related.getAdapter().getItemCount() == 3;
        });
        // The login button's visibility is awaited. The sign-up button is then expected to be
        // visible as well, without a further wait.
        Screens.awaitWithTime(() -> gate.requireView().findViewById(R.id.buttonLogin).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, gate.requireView().findViewById(R.id.buttonSignup).getVisibility());

        gate.requireView().findViewById(R.id.buttonLogin).performClick();
        // Login on the gate hands over to AuthActivity. Only the target class of the started
        // intent is checked.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void paidViewerRecordsAFutureProgrammeCancelsItAndAddsItToTheCalendar() {
        // A signed-in, paid account. Its recordings map on SERVER is what the record and cancel
        // steps below are checked against.
        ZalvilinApiServer.Account account = signIn("rec@example.com", true);
        Channel channel = component.getEpgRepository().getChannel(1).blockingFirst();
        // get(1) is the channel's second programme, used here as the upcoming one. The channel
        // must list at least two programmes, or get throws.
        Programme later = channel.programmes().get(1);
        // As the TV guide opens an upcoming programme: with its channel's logo.
        later.setLogo(channel.getLogo());
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Launched with true for both flags, unlike open. The screen is then built from the intent
        // this call starts.
        DetailActivity.Companion.startForPlayable(from, later, true, true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // For this programme the player container is expected to hold FuturePlayableFragment
        // rather than a player. Its view must exist before the buttons are looked up.
        Screens.awaitWithTime(() -> in(detail, R.id.fragment_container_auth_player) instanceof FuturePlayableFragment
                && in(detail, R.id.fragment_container_auth_player).getView() != null);
        View panel = in(detail, R.id.fragment_container_auth_player).requireView();

        Screens.awaitWithTime(() -> panel.findViewById(R.id.bt_record).isShown());
        Button record = panel.findViewById(R.id.bt_record);
        // The button's label shows its state: record_me before booking, cancel_recording_btn_label
        // once a booking holds.
        assertEquals(detail.getString(R.string.record_me), record.getText().toString());
        record.performClick();
        // The wait needs both the server side and the label to change. SERVER must hold the
        // programme's id among the account's recording values, and the label must have switched.
        Screens.awaitWithTime(() -> account.recordings.containsValue(later.getId())
                && record.getText().toString().equals(detail.getString(R.string.cancel_recording_btn_label)));
        assertTrue(StubBackend.requested("POST /recordings/record"));

        // The same button now cancels the recording it booked.
        record.performClick();
        // The second click reverses the first. The account's recordings must be empty again and
        // the label back to record_me.
        Screens.awaitWithTime(() -> account.recordings.isEmpty()
                && record.getText().toString().equals(detail.getString(R.string.record_me)));

        Button addToCalendar = panel.findViewById(R.id.bt_calendar);
        assertEquals(detail.getString(R.string.add_to_calendar), addToCalendar.getText().toString());
        addToCalendar.performClick();
        // Only the action of the started intent is checked; the calendar entry itself is left to
        // whatever app handles ACTION_INSERT.
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
    }
}
