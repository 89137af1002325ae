/*
 * Member injector for BoxsetFragment: injectMembers routes the fragment's viewModelFactory field
 * through the static setter below.
 */
package com.zalvilin.presentation.fragments.detail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class BoxsetFragment_MembersInjector implements MembersInjector<BoxsetFragment> {

    @Override
    public void injectMembers(BoxsetFragment instance) {
        injectViewModelFactory(instance, instance.viewModelFactory);
    }

    /**
     * Direct field assignment, which depends on this class sharing BoxsetFragment's package.
     */
    public static void injectViewModelFactory(BoxsetFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
