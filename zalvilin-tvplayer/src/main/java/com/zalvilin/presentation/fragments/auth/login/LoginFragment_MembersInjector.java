/*
 * Sets a LoginFragment's presenter field to the given instance, replacing any earlier value.
 */
package com.zalvilin.presentation.fragments.auth.login;

public final class LoginFragment_MembersInjector {
    public static void injectPresenter(LoginFragment instance, LoginFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
