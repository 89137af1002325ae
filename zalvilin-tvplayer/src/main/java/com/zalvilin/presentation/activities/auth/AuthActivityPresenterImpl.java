/*
 * Turns four authentication flags into one of three states (0 sign up, 1 login, 2 postcode) and
 * uses that state to pick the form, the title and the swap link on the view. Every public update
 * method calls resolveAuthState with the flags it is given, so the three updates agree whenever
 * they receive the same values. Each update reaches the view through getView() from BasePresenter
 * without a null check, so it relies on that call returning the attached view.
 */
package com.zalvilin.presentation.activities.auth;

import com.zalvilin.common.R;
import com.zalvilin.common.presentation.base.BasePresenter;

public class AuthActivityPresenterImpl extends BasePresenter<AuthActivityContract.AuthActivityView> implements AuthActivityContract.AuthActivityPresenter {

    // 0 = sign up, 1 = login, 2 = postcode
    private int resolveAuthState(boolean isAuthenticated,
                                 boolean isRetreivedToken,
                                 boolean hasPostcode,
                                 boolean hasGuest) {

        // Sign up is the fallback state. An unauthenticated user with a guest stays here, and so
        // does an authenticated user without a postcode whose token was not retrieved:
        // authenticated=true, token=false, postcode=false misses both branches below and returns
        // 0.
        int result = 0;
        // When the user is not authenticated, only hasGuest decides the state, and the token and
        // postcode flags are ignored: with no guest the result is 1, login.
        if (!isAuthenticated) {
            if (!hasGuest) {
                result = 1;
            }
        } else if (!hasPostcode && isRetreivedToken) {
            result = 2;
        } else if (hasPostcode) {
            result = 1;
        }

        return result;
    }

    private void applySwapLink(boolean isAuthenticated,
                               boolean isRetreivedToken,
                               boolean hasPostcode,
                               boolean hasGuest,
                               boolean forceHideSwapLink) {

        // Only states 0 and 1 change the link. In state 2 the view is not called, so the link
        // keeps whatever visibility it had before.
        switch (resolveAuthState(isAuthenticated, isRetreivedToken, hasPostcode, hasGuest)) {

            case 0:
                // forceHideSwapLink has an effect only in the sign up state. In the login state
                // the link is shown even when hiding is requested.
                if (forceHideSwapLink) {
                    getView().hideSwapLink();
                } else {
                    getView().showSwapLink();
                }
                break;
            case 1:
                getView().showSwapLink();
                break;
            default:
                break;
        }
    }

    private void applyTitle(boolean isAuthenticated,
                            boolean isRetreivedToken,
                            boolean hasPostcode,
                            boolean hasGuest) {

        switch (resolveAuthState(isAuthenticated, isRetreivedToken, hasPostcode, hasGuest)) {

            case 0:
                getView().setTitle(R.string.sign_up);
                break;
            case 1:
                getView().setTitle(R.string.login);
                break;
            case 2:
                getView().setTitle(R.string.postcode);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateAuthButtons(boolean isAuthenticated,
                                  boolean isRetreivedToken,
                                  boolean hasPostcode,
                                  boolean hasGuest) {

        switch (resolveAuthState(isAuthenticated, isRetreivedToken, hasPostcode, hasGuest)) {

            case 0:
                getView().showSignUpForm();
                break;
            case 1:
                getView().showLoginForm();
                break;
            case 2:
                getView().showPostcodeForm();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSwapLink(boolean isAuthenticated,
                               boolean isRetreivedToken,
                               boolean hasPostcode,
                               boolean hasGuest, boolean forceHideSwapLink) {

        applySwapLink(isAuthenticated, isRetreivedToken, hasPostcode, hasGuest, forceHideSwapLink);
    }

    @Override
    public void updateTitle(boolean isAuthenticated, boolean isRetreivedToken, boolean hasPostcode,
                            boolean hasGuest) {

        applyTitle(isAuthenticated, isRetreivedToken, hasPostcode, hasGuest);
    }
}
