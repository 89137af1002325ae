/*
 * Concrete startup presenter. It fixes the base handset presenter's view type to
 * BaseHandsetsStartupView and implements StartupActivityContract's presenter interface. All five
 * collaborators go unchanged to the base class.
 */
package com.zalvilin.presentation.activities;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.utils.GATracker;
import com.zalvilin.presentation.activities.startup.BaseHandsetsStartupContract;
import com.zalvilin.presentation.activities.startup.BaseHandsetsStartupPresenterImpl;

/**
 * The Startup Activity Presenter Impl.
 */

public class StartupActivityPresenterImpl extends BaseHandsetsStartupPresenterImpl<BaseHandsetsStartupContract.BaseHandsetsStartupView> implements StartupActivityContract.StartupActivityPresenter {

    /**
     * protected still allows StartupActivityModule to call it, since both share this package.
     */
    protected StartupActivityPresenterImpl(AuthRepository authRepository, PlatformIAPRepository platformIAPRepository, GATracker gaTracker, CacheRepository cacheRepository, SharedPrefDataSource sharedPreferenceDataSource) {
        super(authRepository, platformIAPRepository, gaTracker, cacheRepository, sharedPreferenceDataSource);
    }

}
