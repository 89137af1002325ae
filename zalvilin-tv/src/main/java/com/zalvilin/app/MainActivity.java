/*
 * Runs the startup flow, which passes a chain of checks driven by MainViewModel and then keeps
 * rechecking in the background. onCreate shows a pulsing splash, subscribes to five view-model
 * events and starts the chain at the TOS step. Each handler fades out the splash and swaps in one
 * screen: terms of service, install permissions, update, pin code or the main screen. Once the
 * device is verified, two main-looper handlers repeat checks, server status every minute and
 * device id every hour, and each task reschedules itself. The UI language from preferences is
 * applied in attachBaseContext, before any layout is inflated.
 */
package com.zalvilin.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.R;
import com.zalvilin.app.dialog.InstallPermissionsFragment;
import com.zalvilin.app.dialog.PinCodeSettingsFragment;
import com.zalvilin.app.dialog.TosMessageDialogFragment;
import com.zalvilin.app.dialog.UpdateDialogFragment;
import com.zalvilin.app.update.Update;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.Locale;
import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity {
    private static final String TAG = "MainActivity";
    /**
     * Interval of the server-status loop, and also the delay before its first run after
     * verification.
     */
    private static final long MINUTE_1_MILLIS = 60000L; // 60 * 1000
    private static final long HOURS_1_MILLIS = 3600000L; // 60 * 60 * 1000
    /**
     * Both handlers use the main looper, so the periodic tasks and the view-model calls they make
     * run on the UI thread.
     */
    private final Handler portalVerificationCheckerHandler = new Handler(Looper.getMainLooper());
    private final Runnable portalVerificationCheckerTask = new Runnable() {
        @Override
        public void run() {
            viewModel.loadServerStatusAsync();
            // Clearing pending callbacks before reposting keeps at most one run queued, even if
            // handleDeviceVerified posted this task too. Each run schedules the next, which gives
            // a loop that lasts until something clears the handler.
            portalVerificationCheckerHandler.removeCallbacksAndMessages(null);
            portalVerificationCheckerHandler.postDelayed(portalVerificationCheckerTask, MINUTE_1_MILLIS);
        }
    };
    private final Handler deviceIdVerificationCheckerHandler = new Handler(Looper.getMainLooper());
    private final Runnable deviceIdVerificationCheckerTask = new Runnable() {
        @Override
        public void run() {
            viewModel.verify(MainViewModel.VerificationStep.DEVICE_ID);
            // Same pattern as the server-status task, but with a one-hour period.
            deviceIdVerificationCheckerHandler.removeCallbacksAndMessages(null);
            deviceIdVerificationCheckerHandler.postDelayed(deviceIdVerificationCheckerTask, HOURS_1_MILLIS);
        }
    };
    private TosMessageDialogFragment tosMessageDialogFragment;
    private MainViewModel viewModel;
    /**
     * Only the first SUCCESS verification moves the chain on to PORTAL_SERVER; later SUCCESS
     * events only clear nothing further and start no new step.
     */
    private boolean isFirstVerificationCheck = true;
    private ImageView splash;
    /**
     * Screens are cached in fields, so each goTo method reuses one instance and its isVisible
     * check refers to the fragment that was actually shown.
     */
    private Fragment pinCodeFragment;
    private UpdateDialogFragment updateDialogFragment;
    private Fragment installPermissionsFragment;
    private Fragment mainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Applied at creation and again whenever the window regains focus, in
        // onWindowFocusChanged.
        hideSystemBarsIfNeeded();

        splash = findViewById(R.id.splash_view);
        startPulsingAnimation();

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Drops any observers this activity already registered on these events, so each handler is
        // attached exactly once.
        viewModel.getPermissionsSingleLiveEvent().removeObservers(this);
        viewModel.getVerificationLiveEvent().removeObservers(this);
        viewModel.getUpdateStatusSingleLiveEvent().removeObservers(this);
        viewModel.getDeviceVerifiedSingleLiveEvent().removeObservers(this);
        viewModel.getNeedTOSSingleLiveEvent().removeObservers(this);

        viewModel.getPermissionsSingleLiveEvent().observe(this, this::handleNeedPermissionsStatus);
        viewModel.getVerificationLiveEvent().observe(this, this::handleVerificationStatus);
        viewModel.getUpdateStatusSingleLiveEvent().observe(this, this::handleUpdate);
        viewModel.getDeviceVerifiedSingleLiveEvent().observe(this, this::handleDeviceVerified);
        viewModel.getNeedTOSSingleLiveEvent().observe(this, this::handleNeedTOS);

        Utils.cleanInstallFile(this);
        // TOS is the first step of the chain; accepting the TOS dialog moves on to
        // INSTALL_UNKNOWN_PERMISSION, in goToTOSMessageFragment.
        viewModel.verify(MainViewModel.VerificationStep.TOS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemBarsIfNeeded();
        }
    }

    private void hideSystemBarsIfNeeded() {
        // Controlled by a boolean resource, so resource qualifiers decide per configuration
        // whether the bars are hidden.
        if (!getResources().getBoolean(R.bool.hide_system_bars)) {
            return; // Don't hide system bars
        }

        Window window = getWindow();
        // The content may draw under the bar areas; the bars stay hidden and reappear only briefly
        // after a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context carries the chosen locale, so the resources loaded later in onCreate
        // use that language.
        super.attachBaseContext(setConfigLanguage(newBase));
    }

    /**
     * The stored value "system" keeps the device locale. Any other value is used as a language
     * code; for example "de" gives new Locale("de"), which is also set as the process default
     * locale.
     */
    private Context setConfigLanguage(Context context) {
        String languageName = SharedPreferencesUtils.getUILanguage(context);
        if (!languageName.equals("system")) {
            Log.i(TAG, String.format("Using language: %s.", languageName));
            Locale locale = new Locale(languageName);
            Locale.setDefault(locale);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);

            return context.createConfigurationContext(configuration);
        }
        Log.i(TAG, "Using device language.");
        return context;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both periodic tasks, so they no longer call the view-model after the activity is
        // gone.
        portalVerificationCheckerHandler.removeCallbacksAndMessages(null);
        deviceIdVerificationCheckerHandler.removeCallbacksAndMessages(null);
    }

    private void handleNeedTOS(Boolean needTOS) {
        // The null check comes before unboxing, so both null and false do nothing.
        if (Objects.nonNull(needTOS) && needTOS) {
            goToTOSMessageFragment();
        }
    }

    private void handleVerificationStatus(Verification verification) {
        // Without a status, stop the periodic checks and ask for the pin code
        if (verification.getStatus() == null) {
            portalVerificationCheckerHandler.removeCallbacksAndMessages(null);
            deviceIdVerificationCheckerHandler.removeCallbacksAndMessages(null);
            goToPinCodeFragment();
            return;
        }

        // LOADING, and any other status, falls through the switch without any action.
        switch (verification.getStatus()) {
            case FAIL:
                // FAIL stops only the server-status loop; the hourly device id timer keeps
                // running.
                portalVerificationCheckerHandler.removeCallbacksAndMessages(null);
                goToPinCodeFragment();
                break;
            case SUCCESS:
                if (isFirstVerificationCheck) {
                    viewModel.verify(MainViewModel.VerificationStep.PORTAL_SERVER);
                }
                isFirstVerificationCheck = false;
                break;
        }
    }

    private void handleNeedPermissionsStatus(boolean needPermissions) {
        if (needPermissions) {
            goToInstallPermissionsFragment();
        }
    }

    private void startPulsingAnimation() {
        // The scale goes from 1.0 to 1.1 and back forever, so the splash grows by 10 percent and
        // shrinks again on each cycle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(splash, "scaleX", 1.0f, 1.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(splash, "scaleY", 1.0f, 1.1f);

        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        // ObjectAnimator sets the shadowRadius property by name, moving it between 20 and 30.
        PropertyValuesHolder shadowHolder = PropertyValuesHolder.ofFloat("shadowRadius", 20f, 30f);
        ObjectAnimator shadowAnimator = ObjectAnimator.ofPropertyValuesHolder(splash, shadowHolder);
        shadowAnimator.setDuration(1200);
        shadowAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shadowAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet splashAnimatorSet = new AnimatorSet();
        splashAnimatorSet.playTogether(scaleX, scaleY, shadowAnimator);
        // A duration set on the AnimatorSet overrides the children, so all three animators run
        // 1200 ms in each direction, 2400 ms for a full pulse.
        splashAnimatorSet.setDuration(1200);
        splashAnimatorSet.start();
    }

    private void fadeOutSplash() {
        // The fade starts from the current alpha, so a repeated call on a splash that is already
        // faded animates from 0 to 0 and sets GONE again.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(splash, "alpha",  splash.getAlpha(), 0f);
        fadeOut.setDuration(400);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE, rather than alpha 0 alone, also removes the splash from layout.
                splash.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }

    private void handleUpdate(Update update) {
        // A null Update means no update is pending.
        if (update != null) {
            goToUpdateFragment(update);
        }
    }

    private void handleDeviceVerified(boolean verified) {
        if (verified) {
            // Clearing before posting restarts both timers from now, so repeated verified events
            // do not stack duplicate callbacks. The first server check comes one minute later, the
            // first device id check one hour later.
            portalVerificationCheckerHandler.removeCallbacksAndMessages(null);
            deviceIdVerificationCheckerHandler.removeCallbacksAndMessages(null);
            portalVerificationCheckerHandler.postDelayed(portalVerificationCheckerTask, MINUTE_1_MILLIS);
            deviceIdVerificationCheckerHandler.postDelayed(deviceIdVerificationCheckerTask, HOURS_1_MILLIS);
            goToMainFragment();
        }
    }

    private void goToUpdateFragment(Update update) {
        fadeOutSplash();
        // The first update creates the dialog. Later updates give the existing dialog the new
        // Update and show it again only if it is not visible. Unlike the other goTo methods, this
        // one leaves the back stack as it is.
        if (updateDialogFragment == null) {
            updateDialogFragment = new UpdateDialogFragment(update);
            Utils.replaceFragment( getSupportFragmentManager().beginTransaction(), updateDialogFragment, false);
        } else {
            updateDialogFragment.setUpdate(update);
            if (!updateDialogFragment.isVisible()) {
                Utils.replaceFragment(getSupportFragmentManager().beginTransaction(), updateDialogFragment, false);
            }
        }
    }

    private void goToMainFragment() {
        fadeOutSplash();
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        if (!mainFragment.isVisible()) {
            Log.d(TAG, "Going to Main fragment");

            // Clears every back stack entry, so nothing earlier in the flow can be returned to
            // from the main screen.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Utils.replaceFragment(getSupportFragmentManager().beginTransaction(), mainFragment, false);
        }
    }

    private void goToTOSMessageFragment() {
        fadeOutSplash();
        if (Objects.isNull(tosMessageDialogFragment)) {
            // The dialog is built once. Its accept callback records acceptance, advances the chain
            // to the install permission step and pops the dialog.
            tosMessageDialogFragment = new TosMessageDialogFragment(() -> {
                SharedPreferencesUtils.setTOSAccepted(getApplicationContext());
                viewModel.verify(MainViewModel.VerificationStep.INSTALL_UNKNOWN_PERMISSION);
                getSupportFragmentManager().popBackStack();
            });
        }
        if (!tosMessageDialogFragment.isVisible()) {
            Log.d(TAG, "Going to TOS message dialog fragment");
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Utils.replaceFragment(getSupportFragmentManager().beginTransaction(), tosMessageDialogFragment, false);
        }
    }

    private void goToPinCodeFragment() {
        fadeOutSplash();
        if (pinCodeFragment == null) {
            pinCodeFragment = new PinCodeSettingsFragment();
        }
        // Skips the transaction when the pin code screen is already showing, so repeated FAIL or
        // null statuses do not replace it again.
        if (!pinCodeFragment.isVisible()) {
            Log.d(TAG, "Going to Pin code fragment");

            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Utils.replaceFragment(getSupportFragmentManager().beginTransaction(), pinCodeFragment, false);
        }
    }

    private void goToInstallPermissionsFragment() {
        fadeOutSplash();
        if (installPermissionsFragment == null) {
            installPermissionsFragment = new InstallPermissionsFragment();
        }
        // Same pattern as the pin code screen: the back stack is cleared and the cached fragment
        // is shown only if it is not already visible.
        if (!installPermissionsFragment.isVisible()) {
            Log.d(TAG, "Going to install permissions fragment");

            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Utils.replaceFragment(getSupportFragmentManager().beginTransaction(), installPermissionsFragment, false);
        }
    }
}
