package com.zalvilin.presentation.fragments.auth;

import com.zalvilin.R;
import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentContract;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentPresenterImpl;
import com.zalvilin.testing.StubBackend;

import local.stubs.zalvilin.ZalvilinApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 22 (postcode): a valid postcode is sent to url_account_update and the postcode the backend
 * answers with is stored; an invalid one shows the error and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PostcodeJobTest {

    static class PostcodeView implements PostcodeFragmentContract.PostcodeFragmentView {
        int message;
        Throwable error;
        Boolean errorVisible;
        boolean closed;
        @Override public void showMessage(int messageRes) { message = messageRes; }
        @Override public void showError(Throwable throwable) { error = throwable; }
        @Override public void setPostcodeErrorVisible(boolean show) { errorVisible = show; }
        @Override public void close() { closed = true; }
    }

    AppComponent c;
    ZalvilinApiServer.Account account;
    PostcodeFragmentPresenterImpl presenter;
    PostcodeView view;

    @Before
    public void setUp() {
        c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
        account = StubBackend.SERVER.addAccount("postcode@example.com", "Secret123", "AB1 2CD");
        c.getSharedPrefDataSource().setEmail(account.email);
        c.getSharedPrefDataSource().setAccessToken(StubBackend.SERVER.openSession(account));
        presenter = new PostcodeFragmentPresenterImpl(c.getAuthRepository(), c.getPostCodeValidator());
        view = new PostcodeView();
        presenter.attachView(view);
    }

    @Test
    public void validPostcodeIsSavedFromTheAnswer() {
        presenter.submitPostcode("sw1a 1aa");
        StubBackend.await(() -> view.closed || view.error != null || view.message != 0);

        assertFalse(view.errorVisible);
        assertTrue(view.closed);
        assertEquals(R.string.success_update_postcode, view.message);
        assertEquals("SW1A 1AA", account.postcode);
        assertEquals("SW1A 1AA", c.getSharedPrefDataSource().getPostcode());
    }

    @Test
    public void invalidPostcodeIsNotSent() {
        int before = StubBackend.SERVER.requests.size();
        presenter.submitPostcode("NOT A POSTCODE");

        assertTrue(view.errorVisible);
        assertEquals(before, StubBackend.SERVER.requests.size());
        assertEquals("AB1 2CD", account.postcode);
    }
}
