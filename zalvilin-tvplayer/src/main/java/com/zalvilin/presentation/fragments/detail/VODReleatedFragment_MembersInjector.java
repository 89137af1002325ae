/*
 * Member injector for VODReleatedFragment: injectMembers passes the fragment's viewModelFactory
 * field to the static setter, which assigns it.
 */
package com.zalvilin.presentation.fragments.detail;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class VODReleatedFragment_MembersInjector implements MembersInjector<VODReleatedFragment> {

    @Override
    public void injectMembers(VODReleatedFragment instance) {
        injectViewModelFactory(instance, instance.viewModelFactory);
    }

    /**
     * Writes the field directly, which only compiles while this class sits in
     * VODReleatedFragment's package.
     */
    public static void injectViewModelFactory(VODReleatedFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
