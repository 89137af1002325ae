package com.zalvilin;

import com.jpardogo.inapp.PlatformBillingService;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.presentation.base.HandsetBaseActivity;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * HandsetBaseActivity of the Google Play build: holds the Play billing service and the startup
 * config (read lazily, as it is only there once startup has loaded it).
 */
public abstract class IAPHandsetBaseActivity extends HandsetBaseActivity {

    @Inject
    protected PlatformBillingService billingService;

    @Inject
    protected Lazy<Startup> startup;

    /** Starts the store's subscription flow for the given product. */
    public void purchase(String sku) {
        billingService.subscribe(this, sku);
    }
}
