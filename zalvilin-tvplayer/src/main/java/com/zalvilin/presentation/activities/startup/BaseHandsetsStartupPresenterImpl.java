/*
 * Base startup presenter for handsets. It passes its five dependencies straight to the shared
 * startup presenter and fixes the two values that differ by device: a constant version name string
 * and the device type "handset".
 */
package com.zalvilin.presentation.activities.startup;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.presentation.activities.startup.BaseStartupActivityPresenterImpl;
import com.zalvilin.common.utils.GATracker;

/**
 * Startup presenter for handset devices.
 */
public abstract class BaseHandsetsStartupPresenterImpl<T extends BaseHandsetsStartupContract.BaseHandsetsStartupView>
        extends BaseStartupActivityPresenterImpl<T> implements BaseHandsetsStartupContract.BaseHandsetsStartupPresenter<T> {


    /**
     * Protected because the class is abstract. Subclasses supply the dependencies, which reach the
     * superclass unchanged and in the same order.
     */
    protected BaseHandsetsStartupPresenterImpl(
            AuthRepository authRepository,
            PlatformIAPRepository platformIAPRepository,
            GATracker gaTracker,
            CacheRepository cacheRepository,
            SharedPrefDataSource sharedPrefDataSource) {
        super(authRepository, platformIAPRepository, gaTracker, cacheRepository, sharedPrefDataSource);
    }

    @Override
    public String getVersionName() {
        return "4.3.10";
    }

    @Override
    protected String getDeviceType() {
        return "handset";
    }
}
