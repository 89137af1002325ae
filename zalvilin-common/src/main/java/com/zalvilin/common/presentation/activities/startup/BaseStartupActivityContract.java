/*
 * MVP pair for startup: the presenter loads the startup config, clears the cache and logs out, and
 * reports each outcome through one of the view's four show methods.
 */
package com.zalvilin.common.presentation.activities.startup;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class BaseStartupActivityContract {

    /**
     * the view built by the Activities that extend from  {@link BaseStartupActivity}
     */
    public interface BaseStartupActivityView extends MvpView {

        void showStartupComplete();
        void showStartupError();
        void showSessionExpired();
        void showLogoutComplete();


    }

    public interface BaseStartupActivityPresenter<V extends MvpView> extends MvpPresenter<V> {

        void loadStartupConfig();
        void clearCache();
        void logout();
    }
}
