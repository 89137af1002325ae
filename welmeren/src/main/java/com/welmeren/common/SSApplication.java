package com.welmeren.common;

import android.app.Application;
import android.content.Context;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.di.AppModule;
import com.welmeren.common.di.DaggerAppComponent;

/**
 * Base Application of the white-label apps: builds the app graph from {@link #appModule} and
 * names the startup config to load. The system property {@value #STARTUP_URL_PROPERTY}, when set,
 * points the startup config at another host (a local server in tests and development).
 */
public abstract class SSApplication extends Application {

    public static final String STARTUP_URL_PROPERTY = "welmeren.startup.url";

    protected AppModule appModule;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        initInjector();
    }

    protected void initInjector() {
        appModule = new AppModule(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(appModule)
                .build();
    }

    /**
     * Called once the startup config has been loaded.
     */
    public abstract void onAppReady();

    public abstract String getVersionName(Context context);

    public abstract String[] getVersionInfo(Context context);

    public abstract String getStartupUrl();

    public abstract String getPlatform();

    public String resolveStartupUrl() {
        String override = System.getProperty(STARTUP_URL_PROPERTY);
        return override != null && !override.isEmpty() ? override : getStartupUrl();
    }

    public static AppComponent getAppComponent(Context context) {
        return ((SSApplication) context.getApplicationContext()).appComponent;
    }
}
