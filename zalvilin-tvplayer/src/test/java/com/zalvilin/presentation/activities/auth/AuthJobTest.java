/*
 * Drives AuthActivity the way the app launches it, then works its login form and password-reset
 * link. open asks AuthActivity.Companion.start for the launch intent on a throwaway Activity, pops
 * that intent from Robolectric's shadow and builds the auth screen from it. shown reads whichever
 * fragment currently fills the fragment container. The login test seeds an account on SERVER,
 * fills the form once LoginFragment has a view, waits for the screen to finish, then checks the
 * repository, the stored email and the requests StubBackend saw. SERVER and component come from
 * StartupLoadedTest.
 */
package com.zalvilin.presentation.activities.auth;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalvilin.R;
import com.zalvilin.presentation.fragments.auth.login.LoginFragment;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StartupLoadedTest;
import com.zalvilin.testing.StubBackend;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auth screen as the menu and the access gate open it (login form,
 * password reset), against the backend stand-in; AccountJobTest covers sign-up, purchase and postcode.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthJobTest extends StartupLoadedTest {

    /**
     * Building from the intent that start produced means the screen reads the same extras real
     * callers send. useCase is passed through unchanged, and both tests pass 1 to get the login
     * form.
     */
    static AuthActivity open(int useCase) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AuthActivity.Companion.start(from, useCase);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    static Fragment shown(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void loginFormSignsInAndCloses() {
        SERVER.addAccount("login@example.com", "Secret123", "AB1 2CD");
        AuthActivity auth = open(1);
        // The EditTexts below are found through auth.findViewById, so they exist only once
        // LoginFragment's view has been inflated. That is why the wait covers both the fragment
        // type and a non-null view.
        Screens.awaitWithTime(() -> shown(auth) instanceof LoginFragment && shown(auth).getView() != null);

        ((EditText) auth.findViewById(R.id.email)).setText("login@example.com");
        ((EditText) auth.findViewById(R.id.password)).setText("Secret123");
        auth.findViewById(R.id.buttonLogin).performClick();
        // The screen finishing is the only sign of a successful login that the test waits on. The
        // assertions after it read state that the login left behind.
        Screens.awaitWithTime(auth::isFinishing);

        assertTrue(component.getAuthRepository().isLoggedIn());
        assertEquals("login@example.com", component.getSharedPrefDataSource().getEmail());
        // Both the auth call and an account fetch carrying a token must have reached SERVER during
        // the login.
        assertTrue(StubBackend.requested("GET /auth"));
        assertTrue(StubBackend.requested("GET /account?token="));
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        AuthActivity auth = open(1);
        Screens.awaitWithTime(() -> shown(auth) instanceof LoginFragment && shown(auth).getView() != null);
        auth.findViewById(R.id.forgotPassword).performClick();
        // The click is expected to start an intent carrying the reset page URL as its data.
        // Robolectric records that intent without opening anything.
        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals("https://streaming.example/account/password-reset", page.getDataString());
    }
}
