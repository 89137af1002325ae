/*
 * Application subclass for the handset build. It runs the base setup and then
 * PushWooshInitializer.initialize() when created, and it supplies the version strings, startup
 * config URL, platform name and injection component that SSApplication asks for.
 */
package com.welmeren;

import android.content.Context;

import com.welmeren.clientSpecific.PushWooshInitializer;
import com.welmeren.common.SSApplication;
import com.welmeren.di.Injector;

public class HandsetApp extends SSApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only after super.onCreate() has returned, so the base application setup comes
        // first.
        PushWooshInitializer.initialize();
    }

    @Override
    public void onAppReady() {

    }

    @Override
    public String getVersionName(Context context) {
        return context.getResources().getString(com.zalvilin.R.string.versionName);
    }

    @Override
    public String[] getVersionInfo(Context context) {
        // Two-element array: version name at index 0 and version code at index 1, both read as
        // resource strings.
        return new String[]{context.getString(com.zalvilin.R.string.vName), context.getString(com.zalvilin.R.string.vCode)};
    }

    @Override
    protected void initInjector() {
        // The base injector setup runs first. The handset component is then built from the
        // inherited appModule field and registered with the Injector singleton, so later Injector
        // lookups get this component.
        super.initInjector();

        HandsetAppComponent handsetAppComponent = DaggerHandsetAppComponent
                .builder()
                .appModule(appModule)
                .build();
        Injector.getInstance().setComponent(handsetAppComponent);
    }

    @Override
    public String getStartupUrl() {
        return "https://startup.example/android/mobile/startup.json";
    }

    @Override
    public String getPlatform() {
        return "mobile";
    }
}
