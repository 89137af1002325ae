/*
 * Extends the shared startup contract with a view that can show and hide a loading state. The
 * presenter interface adds no methods; it only narrows its view type to that view.
 */
package com.zalvilin.presentation.activities.startup;


import com.zalvilin.common.presentation.activities.startup.BaseStartupActivityContract;

public class BaseHandsetsStartupContract extends BaseStartupActivityContract {

    public interface BaseHandsetsStartupView extends BaseStartupActivityView {

        /**
         * Show the loading state.
         */
        void showLoading();

        /**
         * Hide the loading state.
         */
        void hideLoading();
    }

    public interface BaseHandsetsStartupPresenter<V extends BaseHandsetsStartupView>
            extends BaseStartupActivityPresenter<V> {
    }
}
