/*
 * Sets a PostcodeFragment's presenter field to the given contract presenter, replacing any earlier
 * value.
 */
package com.zalvilin.presentation.fragments.auth.postcode;

public final class PostcodeFragment_MembersInjector {
    public static void injectPresenter(PostcodeFragment instance,
            PostcodeFragmentContract.PostcodeFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
