/*
 * Builds a centred column of spinner, error text and retry button in code, then calls loadConfig.
 * loadConfig hides the error views, loads the config from the application's start-up URL and
 * platform on an I/O thread, and reports back on the main thread. On success, onConfigReady marks
 * the application ready, starts the next screen and finishes. On failure, onConfigFailed either
 * falls back to the cached config or shows the retry views. The retry button repeats loadConfig,
 * and onDestroy disposes the pending load.
 */
package com.welmeren.presentation.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.di.AppComponent;
import com.welmeren.presentation.login.bfbs.BfbsLoginActivity;
import com.welmeren.presentation.main.MainActivity;
import com.zalvilin.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: loads the startup config, then hands the launch intent (with any deep link) to
 * the main screen, or opens the gateway login on builds that sign in through the gateway. When
 * the config cannot be loaded, the last one kept lets the app open offline (offline-mode builds);
 * otherwise it offers a retry.
 */
public class StartUpActivity extends AppCompatActivity {

    /**
     * The latest load; each retry replaces it, and onDestroy disposes it.
     */
    private Disposable loading;
    private ProgressBar progressBar;
    private TextView errorText;
    private Button retryButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, StartUpActivity.class);
        // These flags clear the existing task, so start-up becomes the only activity in a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(this);
        errorText = new TextView(this);
        errorText.setText(R.string.startup_error);
        retryButton = new Button(this);
        retryButton.setText(R.string.retry);
        retryButton.setOnClickListener(v -> loadConfig());
        layout.addView(progressBar);
        layout.addView(errorText);
        layout.addView(retryButton);
        setContentView(layout);
        loadConfig();
    }

    private void loadConfig() {
        // Before each attempt, including retries, this shows the spinner and hides the error text
        // and retry button.
        showError(false);
        SSApplication app = (SSApplication) getApplication();
        ClientConfigDataSource config = SSApplication.getAppComponent(this).clientConfigDataSource();
        // The loaded value is ignored; only success or failure matters here.
        loading = config.load(app.resolveStartupUrl(), app.getPlatform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> onConfigReady(), this::onConfigFailed);
    }

    private void onConfigReady() {
        ((SSApplication) getApplication()).onAppReady();
        // The route comes from a boolean resource, so it is fixed by the build's resources rather
        // than by the loaded config.
        if (getResources().getBoolean(R.bool.is_gateway_login)) {
            BfbsLoginActivity.start(this);
        } else {
            // Passes this activity's own launch intent on, so any deep link data it carries
            // reaches the main screen.
            MainActivity.launchFromIntent(this, getIntent());
        }
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void onConfigFailed(Throwable error) {
        AppComponent component = SSApplication.getAppComponent(this);
        // Both must hold: the offline flag is on and loadCached reports success. With the flag
        // off, the cache is not read at all.
        if (component.featureFlagDataSource().isOfflineModeEnabled() && component.clientConfigDataSource().loadCached()) {
            // The cached fallback takes the same route as a successful load.
            onConfigReady();
        } else {
            showError(true);
        }
    }

    private void showError(boolean show) {
        progressBar.setVisibility(show ? View.GONE : View.VISIBLE);
        errorText.setVisibility(show ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            // Stops a pending load so its callbacks cannot touch the destroyed activity's views.
            loading.dispose();
        }
        super.onDestroy();
    }
}
