/*
 * Tests FuturePlayableFragmentPresenterImpl directly against the application's component, with
 * FutureView recording each callback instead of a real fragment. signIn puts the component into a
 * signed-in state, then fetches the account so the auth repository holds it before the presenter
 * is built. Each presenter takes the recordings and auth repositories of that same component.
 */
package com.zalvilin.presentation.fragments.future;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.testing.Screens;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Future programme: only a logged-in user whose packs hold the channel may record; a
 * record request books the programme on the backend and marks it recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class FutureProgrammeJobTest {

    /**
     * Records what the presenter called: recorded counts record successes, the other fields keep
     * the last value or flag, and cancel success is ignored.
     */
    static class FutureView implements FuturePlayableFragmentContract.FuturePlayableFragmentView {
        int recorded;
        String message;
        Throwable error;
        boolean recordButton, cancelLabel;
        @Override public void showRecordSuccess() { recorded++; }
        @Override public void showCancelSuccess(APIResponse response) { }
        @Override public void showMessage(String message, boolean record) { this.message = message; }
        @Override public void showError(Throwable t) { error = t; }
        @Override public void showRecordButton() { recordButton = true; }
        @Override public void showCancelLabel() { cancelLabel = true; }
    }

    private AppComponent signIn(ZalvilinApiServer.Account account) {
        // Startup is loaded on the app's own component before the session is written into its
        // shared preferences.
        AppComponent c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
        c.getSharedPrefDataSource().setEmail(account.email);
        // The server opens a session for the account and its token is stored. The expiry is
        // written 30 days ahead as ISO date-time without milliseconds, so it lies in the future.
        c.getSharedPrefDataSource().setAccessToken(StubBackend.SERVER.openSession(account));
        c.getSharedPrefDataSource().setAccessTokenExpiryDate(DateTime.now().plusDays(30).toString(ISODateTimeFormat.dateTimeNoMillis()));
        // blockingFirst waits until the account fetch emits, so the repository has the account
        // before the test continues.
        c.getAuthRepository().getAccount(null).blockingFirst();
        return c;
    }

    @Test
    public void unpaidUserCannotRecord() {
        // The account gets no subscriptions, so channel 1 must not be recordable.
        ZalvilinApiServer.Account account = StubBackend.SERVER.addAccount("norec@example.com", "Secret123", "AB1 2CD");
        AppComponent c = signIn(account);
        FuturePlayableFragmentPresenterImpl presenter = new FuturePlayableFragmentPresenterImpl(c.getRecordingsRepository(), c.getAuthRepository());

        assertFalse(presenter.canRecordChannel(1));
    }

    @Test
    public void cancellingAProgrammeWithNoStoredRecordingShowsAnError() {
        ZalvilinApiServer.Account account = StubBackend.SERVER.addAccount("nostored@example.com", "Secret123", "AB1 2CD");
        account.subscriptions.add("plus");
        AppComponent c = signIn(account);
        FuturePlayableFragmentPresenterImpl presenter = new FuturePlayableFragmentPresenterImpl(c.getRecordingsRepository(), c.getAuthRepository());
        FutureView view = new FutureView();
        presenter.attachView(view);
        // Takes the second programme of channel 1. Nothing was ever booked for it.
        Programme later = c.getEpgRepository().getChannel(1).blockingFirst().programmes().get(1);

        // The test passes once showError receives a throwable for this cancel.
        presenter.cancelRecording(later);
        Screens.awaitWithTime(() -> view.error != null);
    }
}
