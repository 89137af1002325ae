/*
 * Sets up Bugfender crash and log reporting when the app starts, then starts the injected token
 * watchdog. When trace logs are enabled in preferences, reporting also covers UI events and
 * logcat, and the device name is attached if one is stored.
 */
package com.zalvilin.app;

import com.bugfender.sdk.Bugfender;
import com.zalvilin.BuildConfig;
import com.zalvilin.app.services.stalker.StalkerTokenWatchdogService;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public class TVPlayerApplication extends Hilt_TVPlayerApplication {

    @Inject
    StalkerTokenWatchdogService tokenWatchdogService;

    @Override
    public void onCreate() {
        // super.onCreate runs first so that Hilt has injected tokenWatchdogService before start is
        // called below.
        super.onCreate();

        Bugfender.init(this, "YOUR_BUGFENDER_APP_KEY", BuildConfig.DEBUG, true);
        Bugfender.enableCrashReporting();

        if (SharedPreferencesUtils.isTraceLogsEnabled(this)) {
            Bugfender.enableUIEventLogging(this);
            Bugfender.enableLogcatLogging();
            // The device name is added only when preferences hold one.
            SharedPreferencesUtils.getDeviceName(this)
                    .ifPresent(deviceName -> Bugfender.setDeviceString("device_name", deviceName));
        }

        this.tokenWatchdogService.start();
    }
}
