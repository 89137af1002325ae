package com.zalvilin.presentation.activities.auth;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

/**
 * Used to define the states and behaviours of {@link AuthActivity}.
 */
public class AuthActivityContract {

    /**
     * Package-private, so only classes in this package can implement the view, even though the
     * presenter interface is public.
     */
    interface AuthActivityView extends MvpView {

        /**
         * Show the sign up form.
         */
        void showSignUpForm();

        /**
         * Show the login form.
         */
        void showLoginForm();

        /**
         * Show the postcode form.
         */
        void showPostcodeForm();

        /**
         * Show the swap link.
         */
        void showSwapLink();

        /**
         * Hide the swap link.
         */
        void hideSwapLink();

        /**
         * Set the title.
         * @param titleId title resource id
         */
        void setTitle(int titleId);
    }

    /**
     * Every update method takes the same four flags and resolves them to one of three states: sign
     * up, login or postcode. Callers should pass the same flag values to each method so the form,
     * swap link and title agree.
     */
    public interface AuthActivityPresenter extends MvpPresenter<AuthActivityView> {

        /**
         * Update the auth forms depending on the given state.
         */
        void updateAuthButtons(boolean isAuthenticated,
                               boolean isRetreivedToken,
                               boolean hasPostcode,
                               boolean hasGuest);

        /**
         * Update the swap link depending on the given state.
         *
         * @param forceHideSwapLink A mask value to force the link to hidden
         */
        void updateSwapLink(boolean isAuthenticated,
                            boolean isRetreivedToken,
                            boolean hasPostcode,
                            boolean hasGuest,
                            boolean forceHideSwapLink);

        /**
         * Update the title depending on the given state.
         */
        void updateTitle(boolean isAuthenticated,
                         boolean isRetreivedToken,
                         boolean hasPostcode,
                         boolean hasGuest);
    }
}
