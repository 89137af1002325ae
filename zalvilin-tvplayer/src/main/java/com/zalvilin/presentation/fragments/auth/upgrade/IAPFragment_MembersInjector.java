/*
 * Writes the ViewModel factory and the platform IAP repository into an IAPFragment. The repository
 * argument lands in the field named platformIAPRepository.
 */
package com.zalvilin.presentation.fragments.auth.upgrade;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.PlatformIAPRepository;

public final class IAPFragment_MembersInjector {
    public static void injectViewModelFactory(IAPFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectIapRepository(IAPFragment instance, PlatformIAPRepository iapRepository) {
        instance.platformIAPRepository = iapRepository;
    }
}
