/*
 * Connects the sign-in forms to the Identity API's saved-password features. A form registers
 * through setAuthResultListener. requestCredentials starts a password sign-in request and, on
 * success, launches the returned pending intent through credentialLauncher, whose result is
 * decoded and handed to that listener. saveCredentials follows the same path for storing a
 * username and password, with saveLauncher only logging the outcome, while classic activity
 * results are relayed to every attached fragment.
 */
package com.fentatix.channel.android.ui.account;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.api.ApiException;

/**
 * The sign-in screen: hosts the onboarding and then the login or register form in
 * R.id.authFragment, and offers them Google's One Tap saved passwords (read and save).
 */
public class AuthActivity extends BaseActivity implements AuthRequestListener {

    private static final String TAG = "AuthActivity";

    /**
     * Set by a form; while it is null, chosen credentials are decoded but dropped.
     */
    private AuthResultListener authResultListener;

    /**
     * Both launchers are registered in field initialisers, which run during construction, before
     * the activity is created, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<IntentSenderRequest> credentialLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                // A dismissed picker or a missing intent ends here, and the listener is not told.
                if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                    HCNXLog.i(TAG, "no saved credentials chosen");
                    return;
                }
                try {
                    SignInCredential credential = Identity.getSignInClient(this)
                            .getSignInCredentialFromIntent(result.getData());
                    // Only password credentials reach the listener: one without a password is
                    // skipped, and the credential id is passed as the username.
                    if (authResultListener != null && credential.getPassword() != null) {
                        authResultListener.onCredentialsRetreived(credential.getId(), credential.getPassword());
                    }
                } catch (ApiException e) {
                    // A decode failure is only logged and never reaches the listener.
                    HCNXLog.e(TAG, "credentials: " + e.getMessage());
                }
            });

    private final ActivityResultLauncher<IntentSenderRequest> saveLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> HCNXLog.i(TAG, "save credentials result " + result.getResultCode()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // The onboarding fragment is added only on a first start; after recreation the fragment
        // manager restores the fragment that was shown, and adding one again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.authFragment, OnBoardingFragment.Companion.newInstance(), "onboarding")
                    .commit();
        }
    }

    /** Google's sign-in screen is started from here for the form (AuthFragment); its answer goes on to the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives the same result, so each one has to check its own request code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setAuthResultListener(AuthResultListener authResultListener) {
        this.authResultListener = authResultListener;
    }

    @Override
    public void requestCredentials() {
        // Only password credentials are requested, and auto-select lets the service return a
        // single saved credential without asking the user to choose.
        BeginSignInRequest request = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setAutoSelectEnabled(true)
                .build();
        // The listeners are bound to this activity and are dropped once it is destroyed. A
        // failure, such as having no saved passwords, is only logged, and the form is not told.
        Identity.getSignInClient(this).beginSignIn(request)
                .addOnSuccessListener(this, result -> credentialLauncher.launch(
                        new IntentSenderRequest.Builder(result.getPendingIntent().getIntentSender()).build()))
                .addOnFailureListener(this, e -> HCNXLog.w(TAG, "no One Tap credentials: " + e.getMessage()));
    }

    @Override
    public void saveCredentials(String user, String password) {
        SavePasswordRequest request = SavePasswordRequest.builder()
                .setSignInPassword(new SignInPassword(user, password))
                .build();
        // Success here only yields a pending intent for the system's save prompt; the user's
        // answer to that prompt is logged by saveLauncher and reported nowhere else.
        Identity.getCredentialSavingClient(this).savePassword(request)
                .addOnSuccessListener(this, result -> saveLauncher.launch(
                        new IntentSenderRequest.Builder(result.getPendingIntent().getIntentSender()).build()))
                .addOnFailureListener(this, e -> HCNXLog.w(TAG, "credentials not saved: " + e.getMessage()));
    }
}
