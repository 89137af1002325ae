package com.zalvilin.presentation.fragments.auth;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 19 (sign-up form): the app's own e-mail, password and postcode validators from its Dagger
 * graph decide which field errors show and whether the form goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFormJobTest {

    static class FormView implements SignUpFragmentView {
        boolean emailError, repeatError, passwordError, postcodeError;
        int passed, cleared;
        @Override public void showEmailError(boolean show) { emailError = show; }
        @Override public void showEmailRepeatError(boolean show) { repeatError = show; }
        @Override public void showPasswordError(boolean show) { passwordError = show; }
        @Override public void showPostcodeError(boolean show) { postcodeError = show; }
        @Override public void onValidationPassed() { passed++; }
        @Override public void clearErrors() { cleared++; }
    }

    SignUpFragmentPresenterImpl presenter;
    FormView view;

    @Before
    public void setUp() {
        AppComponent c = ((TVPlayerApp) RuntimeEnvironment.getApplication()).getAppComponent();
        presenter = new SignUpFragmentPresenterImpl(c.getEmailValidator(), c.getPasswordValidator(), c.getPostCodeValidator());
        view = new FormView();
        presenter.attachView(view);
    }

    @Test
    public void validFormGoesOn() {
        presenter.submit("new@example.com", "new@example.com", "Secret123", "SW1A 1AA");
        assertEquals(1, view.passed);
        assertFalse(view.emailError || view.repeatError || view.passwordError || view.postcodeError);
    }

    @Test
    public void everyBadFieldShowsAtOnce() {
        presenter.submit("not-an-email", "other@example.com", "short", "12345");
        assertEquals(0, view.passed);
        assertEquals(1, view.cleared);
        assertTrue(view.emailError);
        assertTrue(view.repeatError);
        assertTrue(view.passwordError);
        assertTrue(view.postcodeError);
    }

    @Test
    public void passwordNeedsUpperLowerAndDigit() {
        assertFalse(presenter.validatePassword("alllowercase1"));
        assertFalse(presenter.validatePassword("NoDigitsHere"));
        assertTrue(presenter.validatePassword("Mixed1234"));
    }
}
