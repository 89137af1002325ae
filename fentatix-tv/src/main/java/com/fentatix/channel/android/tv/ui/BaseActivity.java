/*
 * Base activity that has its preferences and analytics objects injected and reports the current
 * screen name to Firebase Analytics on every resume. It offers a shared, non-cancelable progress
 * spinner. It also wraps a token refresh through RequestHelper and routes the result to the
 * overridable hooks onRefreshed or onNetworkError. Screen naming, authentication and navigation
 * are left to subclasses, through methods whose base versions only log or show progress.
 */
package com.fentatix.channel.android.tv.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.fentatix.channel.android.tv.FentatixTVApplication;
import com.fentatix.channel.android.tv.conf.GlideApp;
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity;
import com.fentatix.commons.model.AlefError;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.HCNXLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public class BaseActivity extends FragmentActivity {

    /**
     * A null value makes sendTracking log an error instead of tracking, unless a subclass
     * overrides getScreenName.
     */
    protected static final String SCREEN_NAME = null;
    protected static final String TAG = "BaseActivity";

    @Inject
    protected ProjectPreferences preferences;

    @Inject
    protected FirebaseAnalytics firebase;
    private ProgressDialog pd;
    /**
     * Holds the result of the last checkPlayServices call.
     */
    private boolean isGooglePlayServicesAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so preferences and firebase are already set when
        // the framework's onCreate work runs.
        FentatixTVApplication.get().getFentatixComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendTracking();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        HCNXLog.e(TAG, "onLowMemory");
        GlideApp.get(this).onLowMemory();
    }

    protected String getScreenName() {
        return SCREEN_NAME;
    }

    protected void sendTracking() {
        String screenName = getScreenName();
        // The screen is reported on every onResume, so returning to an activity counts again.
        if (screenName != null) {
            HCNXLog.i(TAG, "Tracker sendTracking: " + getScreenName());
            firebase.setCurrentScreen(this, getScreenName(), null);
        } else {
            HCNXLog.e(TAG, "Tracker sendTracking: no ScreenName " + getLocalClassName() + " :: " + getScreenName());
        }
    }


    public void showProgress() {
        if (pd == null) {
            try {
                // Runs only when no dialog is held; a second call while pd is set does nothing.
                pd = ProgressDialog.show(this, null, null);
                // Replaces the dialog's default content with a bare ProgressBar; with the
                // transparent window background below, only the spinner is visible.
                pd.setContentView(new ProgressBar(this));

                Window window = pd.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.CENTER);
                }

                pd.setIndeterminate(true);
                // Not cancelable, so the back key cannot close it; it stays up until hideProgress
                // dismisses it.
                pd.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideProgress() {
        HCNXLog.e(TAG,  "Hide Progress");
        // pd is cleared only when the dialog is showing at that moment.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    protected void startHomePageActivity() {
        HCNXLog.w(TAG, "startHomePageActivity & finish Launcher");
        Intent intent = new Intent(this, NavigationActivity.class);
        // Dismissed before finish, so the dialog is not left on the window of an activity that is
        // ending.
        hideProgress();
        startActivity(intent);
        finish();
    }

    protected void goNext() {
        HCNXLog.e(TAG, "TODO: goNext");
    }

    protected void authenticate() {
        HCNXLog.e(TAG, "MEF, authenticate need to be Overriten");
        showProgress();
    }

    protected boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS counts as unavailable, including results the user could
        // resolve.
        if (resultCode != ConnectionResult.SUCCESS) {
            isGooglePlayServicesAvailable = false;
            HCNXLog.e(TAG, "checkPlayServices Connection Error");
            return false;
        }
        isGooglePlayServicesAvailable = true;
        return true;
    }

    protected void logUser(User.Session session) {
        firebase.setUserId(session.getIdentityId());
        firebase.setUserProperty("IdentityId", session.getIdentityId());
    }

    protected void refreshToken() {
        HCNXLog.w(TAG, "RefreshToken.. ");
        // The outcome arrives through the callback, so this method returns before the refresh
        // completes.
        RequestHelper.getInstance(this).refreshToken(new RequestCallback<User.Session>() {
            @Override
            public void onNext(User.Session session) {
                HCNXLog.i(TAG, "RefreshToken succes ");
                onRefreshed(session);
            }

            @Override
            public void onError(Throwable e) {
                HCNXLog.e(TAG, "onError while trying to Refresh User's Token...");

                // e may be null; the logging is then skipped, but onNetworkError is still called
                // with it.
                if (e != null) {
                    e.printStackTrace();
                    if (e instanceof AlefError) {
                        String errorMessage = ((AlefError) e).getMessage();
                        HCNXLog.e(TAG, "onError while Refresh User's Token AlefError " + errorMessage);
                    }
                }
                // Runs for every error, whether it is an AlefError or not.
                onNetworkError(e);
            }
        });
    }

    protected void onRefreshed(User.Session session) {
        HCNXLog.i(TAG, "RefreshToken success ");
    }

    protected void onNetworkError(Throwable e) {
    }

}
