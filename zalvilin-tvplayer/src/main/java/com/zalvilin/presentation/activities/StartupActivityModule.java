/*
 * Supplies the startup activity's presenter and a Geocoder. The activity passed in is bound
 * through ActivityModule. Each provider method builds a new object on every call.
 */
package com.zalvilin.presentation.activities;

import android.app.Activity;
import android.location.Geocoder;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.dagger.modules.ActivityModule;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.utils.GATracker;

/**
 * Used to provide dependencies for fulfilling startup activity.
 */

public class StartupActivityModule extends ActivityModule {

    public StartupActivityModule(Activity context) {
        super(context);
    }

    /**
     * Returns a new StartupActivityPresenterImpl on each call. The component keeps one instance
     * only because it wraps this method's factory in DoubleCheck.
     */
    public StartupActivityContract.StartupActivityPresenter providePresenter(AuthRepository authRepository, PlatformIAPRepository platformIAPRepository, GATracker gaTracker, CacheRepository cacheRepository, SharedPrefDataSource sharedPreferenceDataSource) {
        return new StartupActivityPresenterImpl(authRepository, platformIAPRepository, gaTracker, cacheRepository, sharedPreferenceDataSource);
    }

    /**
     * Uses the activity field inherited from ActivityModule, so the Geocoder is tied to the
     * activity given to the constructor.
     */
    public Geocoder provideGeocoder() {
        return new Geocoder(activity);
    }

}
