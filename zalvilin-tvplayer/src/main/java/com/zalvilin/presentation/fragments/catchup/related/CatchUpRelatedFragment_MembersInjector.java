/*
 * Writes the related fragment's package-private presenter field directly, so this class must live
 * in the same package.
 */
package com.zalvilin.presentation.fragments.catchup.related;

public final class CatchUpRelatedFragment_MembersInjector {
    public static void injectPresenter(CatchUpRelatedFragment catchUpRelatedFragment,
            CatchUpRelatedFragmentContract.CatchUpRelatedFragmentPresenter presenter) {
        catchUpRelatedFragment.presenter = presenter;
    }
}
