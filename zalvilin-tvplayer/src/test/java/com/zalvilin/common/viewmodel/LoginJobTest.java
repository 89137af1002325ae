package com.zalvilin.common.viewmodel;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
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
 * Jobs 20/21 (log in, create account): the auth screen's view model logs in with Basic auth at
 * url_auth (or creates the account at url_account_create), refreshes
 * the account, and (unpaid) links the store, whose stand-in owns nothing; a wrong password shows
 * the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    AppComponent c;
    AuthViewModel vm;

    @Before
    public void setUp() {
        c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        StubBackend.loadStartup(c);
        vm = new AuthViewModel(c.getCatchUpRepository(), c.getAuthRepository(), c.getIapRepository(), c.getEpgRepository());
    }

    @Test
    public void createAccountOpensASession() {
        vm.setUsername("fresh@example.com");
        vm.setPassword("Secret123");
        vm.setActivationCode("SW1A 1AA");
        vm.setTermsAccepted(true);
        vm.createAccount();
        StubBackend.await(() -> vm.getAccountReady().getValue() != null || vm.getErrorVisible().getValue() != null);

        assertEquals(Boolean.TRUE, vm.getAccountReady().getValue());
        assertTrue(StubBackend.requested("POST /account/create"));
        assertEquals("fresh@example.com", c.getSharedPrefDataSource().getEmail());
        assertTrue(c.getAuthRepository().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheBackendMessage() {
        StubBackend.SERVER.addAccount("wrong@example.com", "Secret123", "AB1 2CD");
        vm.setUsername("wrong@example.com");
        vm.setPassword("nope");
        vm.login();
        StubBackend.await(() -> vm.getErrorVisible().getValue() != null);

        assertEquals(Boolean.TRUE, vm.getErrorVisible().getValue());
        assertEquals("Wrong email or password", vm.getMessage().getValue());
        assertFalse(c.getAuthRepository().isLoggedIn());
    }
}
