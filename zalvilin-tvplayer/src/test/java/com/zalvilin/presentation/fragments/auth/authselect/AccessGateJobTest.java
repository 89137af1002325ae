/*
 * Robolectric tests that open a channel's detail screen and check the gate fragment it shows, for
 * three kinds of viewer. Each test first sets up the viewer: signIn adds an account with the given
 * subscriptions to the shared SERVER and signs the component in, and a test that skips signIn
 * leaves nobody signed in. gateOf then builds DetailActivity for the channel and returns the
 * fragment in its auth player container. After the buttons settle, a tap is followed either into
 * AuthActivity, through pack selection to the purchase screen, or into the gate's "WEBPACK" child
 * dialog and back out through its close button.
 */
package com.zalvilin.presentation.fragments.auth.authselect;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.viewmodel.AuthViewModel;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment;
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Access gate: a free account on a paid channel is offered the upgrade, which opens the
 * pack table with the pack carrying that channel chosen; a subscriber whose pack lacks the channel,
 * and a signed-out viewer of a channel that only a premium pack carries, are sent to the website
 * (the pack message). The signed-out case of a Plus channel is in DetailJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessGateJobTest extends StartupLoadedTest {

    /**
     * Registers a new account with a fixed password and postcode and adds each given subscription
     * code to it. With no codes the account has no subscriptions, which is how the first test
     * makes a free account. Every test passes its own email.
     */
    void signIn(String email, String... subscriptions) {
        ZalvilinApiServer.Account account = SERVER.addAccount(email, "Secret123", "AB1 2CD");
        account.subscriptions.addAll(java.util.Arrays.asList(subscriptions));
        StubBackend.signIn(component, account);
    }

    /** Taps the gate's button and checks that it opens the pack message, which its button closes. */
    void tapOpensThePackMessage(Fragment gate, int button) {
        // After the click, waits until the "WEBPACK" child both resolves by tag and has a view.
        // The fragment can be found before its view is created, so reading the view any earlier
        // could give null.
        gate.requireView().findViewById(button).performClick();
        Screens.awaitWithTime(() -> gate.getChildFragmentManager().findFragmentByTag("WEBPACK") != null
                && gate.getChildFragmentManager().findFragmentByTag("WEBPACK").getView() != null);
        WebPackDialog dialog = (WebPackDialog) gate.getChildFragmentManager().findFragmentByTag("WEBPACK");
        // Expected texts come from resources through the gate, so the checks follow the strings
        // the app loads rather than literals.
        assertEquals(gate.getString(R.string.webpack_message), ((TextView) dialog.requireView().findViewById(R.id.message)).getText().toString());
        Button close = dialog.requireView().findViewById(R.id.buttonClose);
        assertEquals(gate.getString(R.string.close), close.getText().toString());
        // After the close click, waits until the tag no longer resolves in the gate's child
        // manager, so the helper only returns once the dialog is gone.
        close.performClick();
        Screens.awaitWithTime(() -> gate.getChildFragmentManager().findFragmentByTag("WEBPACK") == null);
    }

    Fragment gateOf(Channel channel) {
        // A bare Activity exists only to call startForPlayable, which starts DetailActivity by
        // intent. Robolectric records that intent instead of launching it, so it is read back from
        // the shadow and used to build and set up the real DetailActivity. The two false flags are
        // passed as they stand.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DetailActivity.Companion.startForPlayable(from, channel, false, false);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The gate is whatever fragment DetailActivity puts into fragment_container_auth_player.
        // The wait makes sure it is attached before it is returned.
        Screens.awaitWithTime(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_auth_player) != null);
        return detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_auth_player);
    }

    @Test
    public void freeAccountIsOfferedTheUpgradeWithThePackOfTheChannel() {
        // Signed in without subscription codes, so the account owns no pack while channel 2 is
        // fetched from the guide.
        signIn("gate@example.com");
        Channel paid = component.getEpgRepository().getChannel(2).blockingFirst();
        Fragment gate = gateOf(paid);
        // Button visibility is only settled once the gate knows the account and channel, so the
        // test waits for the upgrade button before checking the other views.
        Screens.awaitWithTime(() -> gate.requireView().findViewById(R.id.buttonUpgrade).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gate.requireView().findViewById(R.id.buttonLogin).getVisibility());
        assertEquals(View.VISIBLE, gate.requireView().findViewById(R.id.labelNeedSubscription).getVisibility());
        assertEquals(gate.getString(R.string.upgrade), ((Button) gate.requireView().findViewById(R.id.buttonUpgrade)).getText().toString());

        gate.requireView().findViewById(R.id.buttonUpgrade).performClick();
        // getNextStartedActivity gives null when the click started nothing, hence the message on
        // the null check.
        Intent next = shadowOf(gate.requireActivity()).getNextStartedActivity();
        assertNotNull("the upgrade opens the auth screen", next);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        // Waits for two things: SelectPackFragment showing, and attributeContainer having
        // children, meaning the pack table has been filled. Only then does Continue act on a
        // chosen pack.
        Screens.awaitWithTime(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPackFragment
                && ((android.view.ViewGroup) auth.findViewById(R.id.attributeContainer)).getChildCount() > 0);
        auth.findViewById(R.id.buttonContinue).performClick();
        Screens.awaitWithTime(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof IAPFragment);

        // A ViewModelProvider scoped to the AuthActivity returns the AuthViewModel its fragments
        // share, so the product picked in the pack table can be read here. "plus" is the code
        // expected for channel 2.
        AuthViewModel model = new ViewModelProvider(auth).get(AuthViewModel.class);
        assertEquals("plus", model.getProduct().getCode());
    }

    @Test
    public void subscriberWhosePackLacksTheChannelIsSentToThePackMessage() {
        // Premium (bought as premium-monthly) carries channels 1 and 4, not channel 2.
        signIn("premium@example.com", "premium-monthly");
        Fragment gate = gateOf(component.getEpgRepository().getChannel(2).blockingFirst());
        // The premium subscriber sees the upgrade button, with both sign-up and btWebPack hidden,
        // so the upgrade button itself must lead to the pack message.
        Screens.awaitWithTime(() -> gate.requireView().findViewById(R.id.buttonUpgrade).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gate.requireView().findViewById(R.id.buttonSignup).getVisibility());
        assertEquals(View.GONE, gate.requireView().findViewById(R.id.btWebPack).getVisibility());

        tapOpensThePackMessage(gate, R.id.buttonUpgrade);
        // Unlike the free account, the tap must start no activity here.
        assertNull(shadowOf(gate.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void signedOutViewerOfAPremiumOnlyChannelIsSentToThePackMessage() {
        // No signIn, so the viewer is signed out when the gate for channel 4 is built.
        Fragment gate = gateOf(component.getEpgRepository().getChannel(4).blockingFirst());
        Screens.awaitWithTime(() -> gate.requireView().findViewById(R.id.buttonSignup).getVisibility() == View.VISIBLE);
        assertEquals(gate.getString(R.string.sign_up), ((Button) gate.requireView().findViewById(R.id.buttonSignup)).getText().toString());
        assertEquals(View.VISIBLE, gate.requireView().findViewById(R.id.buttonLogin).getVisibility());

        // For the signed-out viewer, the sign-up button is the one that opens the pack message,
        // while login stays visible.
        tapOpensThePackMessage(gate, R.id.buttonSignup);
    }
}
