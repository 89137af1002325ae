/*
 * Declares the view and presenter pair for a login and account-creation screen: the presenter
 * takes credentials, and the view shows messages, HTTP errors, progress and a login state built
 * from three flags.
 */
package com.zalvilin.common.presentation.fragments.loadauth;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

public class BaseLoadAuthFragmentContract {
    public interface BaseLoadAuthFragmentView extends MvpView {
        void showMessageRes(int messageId);

        void showMessage(String message);

        void showHttpError(Throwable error);

        /**
         * The flags arrive in this order: loading, device linking, account creation.
         */
        void showLoginState(boolean loggingIn, boolean deviceLinking, boolean creatingAccount);

        void hideProgress();
    }

    public interface BaseLoadAuthFragmentPresenter<V extends MvpView> extends MvpPresenter<V> {
        void login(String email, String password);

        void createAccount(String email, String password, String passwordCommit, boolean deviceLinking, boolean creatingAccount);
    }
}
