/*
 * Base for authentication screens: on creation it takes its host activity as an OnAuthCallback, so
 * subclasses report each auth step (login, sign-up, product or postcode choice, upgrade,
 * cancellation) upward through authCallback rather than to each other. The host activity must
 * implement the interface or onCreate throws.
 */
package com.zalvilin.presentation.fragments.auth;

import android.os.Bundle;

import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse;
import com.zalvilin.presentation.base.BaseFragment;

public abstract class BaseAuthFragment extends BaseFragment {

    /**
     * Set in onCreate and holds the host activity itself, so it is usable only from onCreate
     * onward.
     */
    protected OnAuthCallback authCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachAuthCallback();
    }

    /**
     * Forces the parent activity to implement the {@link OnAuthCallback}
     */
    private void attachAuthCallback() {
        try {
            authCallback = (OnAuthCallback) getActivity();
        } catch (ClassCastException e) {
            // Rethrows with the host's class name so the message says which activity lacks the
            // interface.
            throw new ClassCastException(getActivity().getClass().getSimpleName()
                    + " needs to implement " + OnAuthCallback.class.getSimpleName());
        }
    }

    /**
     * Callback implemented by the parent activity
     */
    public interface OnAuthCallback {
        void onAuthCompleted();

        void onLoginRequested();

        /**
         * Passes every field collected during sign-up together with the chosen product in a single
         * call.
         */
        void onSignUpRequested(String email, String password, String postcode,
                               boolean online_consent, AvailablePacksResponse.Product product);

        void onUpgradeRequested();

        void onSignUpCancelled();

        void onProductSelected(AvailablePacksResponse.Product product);

        void onPostcodeEntered(String postcode);

        void onCredentialsEntered(String email, String password);
    }
}
