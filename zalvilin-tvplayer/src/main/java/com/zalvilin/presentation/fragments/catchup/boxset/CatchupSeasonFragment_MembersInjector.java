/*
 * Member injector for CatchupSeasonFragment: injectMembers hands the fragment's viewModelFactory
 * field to the static setter, which stores it.
 */
package com.zalvilin.presentation.fragments.catchup.boxset;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class CatchupSeasonFragment_MembersInjector implements MembersInjector<CatchupSeasonFragment> {

    @Override
    public void injectMembers(CatchupSeasonFragment instance) {
        injectViewModelFactory(instance, instance.viewModelFactory);
    }

    /**
     * Assigns the field without a setter method, so this class must stay in the fragment's
     * package.
     */
    public static void injectViewModelFactory(CatchupSeasonFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
