/*
 * Sets a home fragment's presenter field directly; that field is package-private, so this class
 * must share its package.
 */
package com.zalvilin.presentation.fragments.catchup.home;

public final class CatchUpHomeFragment_MembersInjector {
    public static void injectPresenter(CatchUpHomeFragment catchUpHomeFragment,
            CatchUpHomeFragmentContract.CatchUpHomeFragmentPresenter presenter) {
        catchUpHomeFragment.presenter = presenter;
    }
}
