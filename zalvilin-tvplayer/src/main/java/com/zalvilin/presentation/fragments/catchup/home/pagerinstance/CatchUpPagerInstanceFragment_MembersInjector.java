/*
 * Assigns a page fragment's presenter field directly, which works because that package-private
 * field is in the same package.
 */
package com.zalvilin.presentation.fragments.catchup.home.pagerinstance;

public final class CatchUpPagerInstanceFragment_MembersInjector {
    public static void injectPresenter(CatchUpPagerInstanceFragment catchUpPagerInstanceFragment,
            CatchUpPagerInstanceFragmentContract.CatchupPagerInstanceFragmentPresenter presenter) {
        catchUpPagerInstanceFragment.presenter = presenter;
    }
}
