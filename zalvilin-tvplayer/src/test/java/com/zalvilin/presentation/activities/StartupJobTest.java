/*
 * Builds a StartupActivityPresenterImpl by hand from the repositories of the running app's Dagger
 * AppComponent and attaches a RecordingView that counts each outcome callback. A test calls
 * loadStartupConfig, waits until a count moves, and reads which outcome was shown. Accounts and
 * sessions are created on the shared server, and logIn writes the session into
 * SharedPrefDataSource so the presenter treats the viewer as signed in. Billing ownership set
 * through PlatformBillingService outlives a test, so tearDown clears it after detaching the view.
 * Assertions look at the counts, AuthRepository, the server's request log and the account's
 * subscriptions.
 */
package com.zalvilin.presentation.activities;

import org.robolectric.RuntimeEnvironment;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.TVPlayerHandsetApp;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.presentation.activities.startup.BaseHandsetsStartupContract;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Startup config, account refresh and device link through the app's own Application, Dagger
 * graph and startup presenter, against the local backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest {

    static final ZalvilinApiServer SERVER = StubBackend.SERVER;

    /** The startup screen as the presenter sees it. */
    static class RecordingView implements BaseHandsetsStartupContract.BaseHandsetsStartupView {
        /**
         * One counter per outcome; tests wait on the sum of two of them or on one alone, so each
         * callback must bump only its own field.
         */
        int complete, error, expired, loggedOut;

        @Override public void showStartupComplete() { complete++; }
        @Override public void showStartupError() { error++; }
        @Override public void showSessionExpired() { expired++; }
        @Override public void showLogoutComplete() { loggedOut++; }
        /**
         * The loading callbacks are left empty because no test checks them.
         */
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    AppComponent component;
    StartupActivityPresenterImpl presenter;
    RecordingView view;

    @Before
    public void setUp() {
        TVPlayerApp app = (TVPlayerApp) RuntimeEnvironment.getApplication();
        // The Robolectric run uses the handset Application subclass, whose component supplies the
        // repositories below.
        assertTrue(app instanceof TVPlayerHandsetApp);
        component = app.getAppComponent();
        // A fresh presenter per test, but its repositories come from the app's component, so it
        // reads and writes the same preferences as the rest of the app.
        presenter = new StartupActivityPresenterImpl(component.getAuthRepository(), component.getIapRepository(),
                component.getGaTracker(), component.getCacheRepository(), component.getSharedPrefDataSource());
        view = new RecordingView();
        // Attached before any load so every callback reaches the recording view.
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        // Ownership set by one test would otherwise still be reported by the store in the next
        // one.
        PlatformBillingService.clearOwnedForTest();
    }

    private void logIn(String token) {
        SharedPrefDataSource pref = component.getSharedPrefDataSource();
        pref.setEmail("viewer@example.com");
        pref.setAccessToken(token);
        // A thirty-day expiry keeps the stored token in the future while the test runs.
        pref.setAccessTokenExpiryDate(DateTime.now().plusDays(30).toString(ISODateTimeFormat.dateTimeNoMillis()));
    }

    @Test
    public void unpaidUserIsRefreshedAndLinkCancelledByUnpaidStore() {
        ZalvilinApiServer.Account account = SERVER.addAccount("viewer@example.com", "secret", "AB1 2CD");
        String token = SERVER.openSession(account);
        logIn(token);

        presenter.loadStartupConfig();
        // Waits for either outcome, not only success, so a failed startup shows up as a wrong
        // count.
        StubBackend.await(() -> view.complete + view.error > 0);

        assertEquals(1, view.complete);
        assertFalse(component.getAuthRepository().isPaidUser());
        // Account refresh, with the validation and platform parameters every API call carries.
        assertTrue(StubBackend.requested("GET /account?token=" + token + "&validate="));
        String accountCall = null;
        // Keeps the last matching request, which is this test's account call when earlier tests
        // left others in the log.
        for (String r : SERVER.requests) if (r.startsWith("GET /account?")) accountCall = r;
        // The request itself is the failure message, so a failing check prints what was actually
        // sent.
        assertTrue(accountCall, accountCall.contains("platform=android-mobile-v2"));
        // With no owned store purchase nothing is linked, so the account keeps an empty
        // subscription list.
        assertTrue(account.subscriptions.isEmpty());
    }

    @Test
    public void ownedPurchaseIsLinkedToTheAccount() {
        ZalvilinApiServer.Account account = SERVER.addAccount("owner@example.com", "secret", "AB1 2CD");
        logIn(SERVER.openSession(account));
        // Only the test makes the store answer "owned".
        PlatformBillingService.setOwnedForTest("plus", "plus:receipt-1", "sig-1");

        presenter.loadStartupConfig();
        StubBackend.await(() -> view.complete + view.error > 0);

        assertEquals(1, view.complete);
        // The owned purchase's receipt is posted, and the server records its product id on the
        // account.
        assertTrue(StubBackend.requested("POST /receipt"));
        assertEquals(1, account.subscriptions.size());
        assertEquals("plus", account.subscriptions.get(0));
    }

    @Test
    public void endedSessionLogsOut() {
        ZalvilinApiServer.Account account = SERVER.addAccount("ended@example.com", "secret", "AB1 2CD");
        String token = SERVER.openSession(account);
        // Revoking before logIn leaves a token stored locally that the server no longer accepts,
        // which the presenter must report as an expired session.
        SERVER.revoke(token);
        logIn(token);

        presenter.loadStartupConfig();
        StubBackend.await(() -> view.expired > 0);
        // The test calls logout itself after the expired-session notice; it must clear the
        // authenticated state and report logout once.
        presenter.logout();

        assertEquals(1, view.loggedOut);
        assertFalse(component.getSharedPrefDataSource().isAuthenticated());
    }
}
