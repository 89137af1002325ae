package com.zalvilin

import com.jpardogo.inapp.PlatformBillingService
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback
import com.zalvilin.common.data.repositories.IAPRepository

/**
 * IAP repository of the Google Play build: linking listens to the Play inventory (reported as the
 * store connects) and sends the receipt of an owned subscription to the backend for the logged-in
 * account.
 */
open class PlatformIAPRepository(tvPlayerDataSource: TVPlayerAPIDataSource,
                                 sharedPrefDataSource: SharedPrefDataSource,
                                 platformBillingService: PlatformBillingService,
                                 authRepository: AuthRepository)
    : IAPRepository(tvPlayerDataSource, sharedPrefDataSource, platformBillingService, authRepository) {

    fun linkDevice(iapLinkDeviceCallback: IAPLinkDeviceCallback) {
        init(iapLinkDeviceCallback)
    }
}
