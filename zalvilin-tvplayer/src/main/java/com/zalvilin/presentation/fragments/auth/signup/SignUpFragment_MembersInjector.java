/*
 * Sets a SignUpFragment's presenter field to the given instance, replacing any earlier value.
 */
package com.zalvilin.presentation.fragments.auth.signup;

public final class SignUpFragment_MembersInjector {
    public static void injectPresenter(SignUpFragment instance, SignUpFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
