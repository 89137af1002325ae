/*
 * Creates the presenters for the auth screens, building a new instance on every call. The sign-up
 * and postcode presenters take their validators and repository as parameters, which callers such
 * as the factory classes supply. The Activity is passed up to ActivityModule.
 */
package com.zalvilin.presentation.activities.auth;

import android.app.Activity;

import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.presentation.fragments.auth.login.LoginFragmentPresenter;
import com.zalvilin.presentation.fragments.auth.login.LoginFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentContract;
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragmentPresenterImpl;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentPresenter;
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragmentPresenterImpl;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.RegexValidator;

public class AuthModule extends ActivityModule {

    public AuthModule(Activity activity) {
        super(activity);
    }

    /**
     * Each call returns a fresh presenter, so callers never share one through this method.
     */
    public AuthActivityContract.AuthActivityPresenter provideAuthActivityPresenter() {
        return new AuthActivityPresenterImpl();
    }


    public LoginFragmentPresenter provideLoginFragmentPresenter() {
        return new LoginFragmentPresenterImpl();
    }


    /**
     * The two RegexValidator parameters are told apart only by position: password comes first,
     * postcode second. Swapping them at a call site still compiles but mixes up the two rules.
     */
    public SignUpFragmentPresenter provideSignUpFragmentPresenter(EmailValidator emailValidator, RegexValidator passwordValidator, RegexValidator postCodeValidator) {
      return new SignUpFragmentPresenterImpl(emailValidator, passwordValidator, postCodeValidator);
    }


    /**
     * Which pattern the validator holds depends entirely on what the caller passes in.
     */
    public PostcodeFragmentContract.PostcodeFragmentPresenter providePostcodeFragmentPresenter(AuthRepository authRepository, RegexValidator validator) {
        return new PostcodeFragmentPresenterImpl(authRepository, validator);
    }
}
