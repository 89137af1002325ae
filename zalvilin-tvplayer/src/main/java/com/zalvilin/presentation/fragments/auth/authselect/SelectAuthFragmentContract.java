/*
 * Defines the contract for an auth-selection screen: a view that launches an auth flow or activity
 * for a play status, and a presenter that reports login state.
 */
package com.zalvilin.presentation.fragments.auth.authselect;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

/**
 * Holds no state and only groups the two interfaces.
 */
public class SelectAuthFragmentContract {

    public interface SelectAuthFragmentView extends MvpView {

        void launchAuthFlow(int playStatus);

        void launchAuthActivity(int playStatus, boolean skipCheck);

    }

    /**
     * The presenter only reports login state. The view declares no callbacks.
     */
    public interface SelectAuthFragmentPresenter extends MvpPresenter<SelectAuthFragmentView> {
        boolean isAuthenticated();
    }

}
