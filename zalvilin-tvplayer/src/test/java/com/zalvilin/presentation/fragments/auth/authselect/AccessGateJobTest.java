package com.zalvilin.presentation.fragments.auth.authselect;

import android.content.Intent;
import android.view.View;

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


import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 26 (access gate), its rules for a viewer already signed in: a free account on a paid
 * channel is offered the upgrade, which opens the pack table with the pack carrying that channel
 * chosen; the signed-out case is in DetailJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessGateJobTest extends StartupLoadedTest {

    void signIn(String email) {
        StubBackend.signIn(component, SERVER.addAccount(email, "Secret123", "AB1 2CD"));
    }

    Fragment gateOf(Channel channel) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DetailActivity.Companion.startForPlayable(from, channel, false, false);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Screens.awaitWithTime(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_auth_player) != null);
        return detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container_auth_player);
    }

    @Test
    public void freeAccountIsOfferedTheUpgradeWithThePackOfTheChannel() {
        signIn("gate@example.com");
        Channel paid = component.getEpgRepository().getChannel(2).blockingFirst();
        Fragment gate = gateOf(paid);
        Screens.awaitWithTime(() -> gate.requireView().findViewById(R.id.buttonUpgrade).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gate.requireView().findViewById(R.id.buttonLogin).getVisibility());
        assertEquals(View.VISIBLE, gate.requireView().findViewById(R.id.labelNeedSubscription).getVisibility());

        gate.requireView().findViewById(R.id.buttonUpgrade).performClick();
        Intent next = shadowOf(gate.requireActivity()).getNextStartedActivity();
        assertNotNull("the upgrade opens the auth screen", next);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        Screens.awaitWithTime(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SelectPackFragment
                && ((android.view.ViewGroup) auth.findViewById(R.id.attributeContainer)).getChildCount() > 0);
        auth.findViewById(R.id.buttonContinue).performClick();
        Screens.awaitWithTime(() -> auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof IAPFragment);

        AuthViewModel model = new ViewModelProvider(auth).get(AuthViewModel.class);
        assertEquals("plus", model.getProduct().getCode());
    }
}
