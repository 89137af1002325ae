package com.zalvilin;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.presentation.base.TVBaseActivity;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * TVBaseActivity of the Google Play build: holds the Play billing service and the startup config
 * (read lazily, as it is only there once startup has loaded it).
 */
public abstract class IAPTVBaseActivity extends TVBaseActivity {

    @Inject
    protected PlatformBillingService billingService;

    @Inject
    protected Lazy<Startup> startup;
}
