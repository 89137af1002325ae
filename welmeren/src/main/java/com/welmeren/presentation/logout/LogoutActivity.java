/*
 * Confirmation screen for logging out: a question and one button built in code. A tap asks the
 * content repository to log out, then tracks the event, sets RESULT_OK and finishes. The
 * subscription is kept so onDestroy can dispose it if the screen closes before the call ends.
 */
package com.welmeren.presentation.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeren.common.SSApplication;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Asks to log out; on yes ends the session on the server and here, and returns RESULT_OK.
 */
public class LogoutActivity extends BaseActivity {

    /**
     * Request code for startActivityForResult, so the caller's onActivityResult receives it as
     * requestCode.
     */
    private static final int LOGOUT_REQUEST = 6790;
    private Disposable logout;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LogoutActivity.class), LOGOUT_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText(R.string.logout_confirm);
        Button button = new Button(this);
        button.setId(com.welmeren.R.id.logout_button);
        button.setText(R.string.logout);
        button.setOnClickListener(v -> logOut());
        layout.addView(question);
        layout.addView(button);
        setContentView(layout);
        setupToolbar(getString(R.string.logout));
    }

    private void logOut() {
        // Each tap replaces this reference, so onDestroy disposes only the latest subscription.
        logout = SSApplication.getAppComponent(this).contentRepository().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> finishLoggedOut(), error -> {
                    // The session ends here even when the server cannot be reached.
                    SSApplication.getAppComponent(this).accountManager().clearSession();
                    finishLoggedOut();
                });
    }

    private void finishLoggedOut() {
        // Both the success path and the error path end here, so the result is RESULT_OK either
        // way.
        SSApplication.getAppComponent(this).analyticsManager().trackEvent("account", "logged_out");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the button was never tapped.
        if (logout != null) {
            logout.dispose();
        }
        super.onDestroy();
    }
}
