/*
 * Sets up the whole app when the process starts: Firebase, the dependency graph (which also
 * injects this object's own fields), Joda time zone data, crash reporting through Fabric, and a
 * global RxJava error handler. It ends by registering the injected receiver for
 * connectivity-change broadcasts. Subclasses supply the base URL, platform name, version code and
 * the key that Fabric uses as the app identifier. The static lookups cast the application context,
 * so the manifest must name a subclass of this class.
 */
package com.zalvilin.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.zalvilin.common.dagger.components.AppComponent;
import com.zalvilin.common.dagger.components.DaggerAppComponent;
import com.zalvilin.common.dagger.modules.AppModule;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.tvpauth.IPConfigService;
import com.zalvilin.common.tvpauth.IPRefreshNetworkStateReceiver;
import com.zalvilin.common.utils.RxUtils;
import com.zalvilin.common.utils.Utils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.plugins.RxJavaPlugins;

import net.danlew.android.joda.JodaTimeAndroid;

public abstract class TVPlayerApp extends Application {

    private AppComponent appComponent;
    Intent intent;
    protected SharedPrefDataSource sharedPrefDataSource;
    IPRefreshNetworkStateReceiver ipRefreshReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase initialization
        FirebaseApp.initializeApp(getApplicationContext());

        // This must come before registerReceiver below, because ipRefreshReceiver is filled in
        // only by the injection done here.
        initComponent();

        JodaTimeAndroid.init(this);

        // Init optional stuff
        initNoOp();

        // Crashlytics (Fabric)
        setupCrashlytics();

        // RxJava error handler
        RxJavaPlugins.setErrorHandler(RxUtils.errorHandler);

        // Registering the receiver of network changes
        registerReceiver(ipRefreshReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void setupCrashlytics() {
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        Crashlytics crashlytics = new Crashlytics.Builder().core(core).build();
        // Crash reporting stays enabled and non-debuggable, and the key from the subclass is
        // passed as the Fabric app identifier.
        Fabric.with(new Fabric.Builder(this).kits(crashlytics, new Answers()).debuggable(false).appIdentifier(getApiKey()).build());
    }

    void initComponent() {
        // The guard stops later calls from rebuilding the graph or injecting this object a second
        // time.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
            appComponent.inject(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Runs at every trim level, whatever its value, and stops IPConfigService using the
        // injected intent.
        Utils.stopServiceIfRunning(this, IPConfigService.class, intent);
    }

    public AppComponent getAppComponent() {
        // Null until onCreate has called initComponent.
        return appComponent;
    }

    /**
     * Same as getAppComponent.
     */
    public AppComponent getComponent() {
        return getAppComponent();
    }

    /**
     * Same as getInstance.
     */
    public static TVPlayerApp get(Context context) {
        return getInstance(context);
    }

    public static TVPlayerApp getInstance(Context context) {
        // Throws ClassCastException if the application class is not a TVPlayerApp.
        return (TVPlayerApp) context.getApplicationContext();
    }

    // Method called to init no-op stuff
    private void initNoOp() {/*no-op*/}

    public abstract String getBaseUrl();
    public abstract String getPlatformName();
    public abstract int getVersionCode();
    protected abstract String getApiKey();
}
