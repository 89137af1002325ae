package com.zalvilin;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.utils.Utils;

/**
 * The handset app (Google Play build). Version 4.3.10, code 4240, as the settings screen and the
 * startup config path show.
 */
public class TVPlayerHandsetApp extends TVPlayerApp {

    @Override
    public String getBaseUrl() {
        return "https://api.media.example";
    }

    @Override
    public String getPlatformName() {
        return Utils.platformName;
    }

    @Override
    public int getVersionCode() {
        return 4240;
    }

    /** Crash reporting identifies the app by its package. */
    @Override
    protected String getApiKey() {
        return getPackageName();
    }
}
