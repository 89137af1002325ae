/*
 * Assigns the given presenter directly to the fragment's package-visible presenter field, with no
 * other checks.
 */
package com.zalvilin.presentation.fragments.future;

public final class FuturePlayableFragment_MembersInjector {

    public static void injectPresenter(FuturePlayableFragment instance, FuturePlayableFragmentContract.FuturePlayableFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
