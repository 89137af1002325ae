/*
 * Member injector for RecordingSeasonFragment: injectMembers sets two fields, a presenter and a
 * view-model factory, each through its own static setter.
 */
package com.zalvilin.presentation.fragments.recordings.boxset;

import androidx.lifecycle.ViewModelProvider;

import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragmentContract.RecordingsRelatedFragmentPresenter;

import dagger.MembersInjector;

public final class RecordingSeasonFragment_MembersInjector implements MembersInjector<RecordingSeasonFragment> {

    @Override
    public void injectMembers(RecordingSeasonFragment instance) {
        // The two setters touch separate fields, so their order has no effect on either value.
        injectPresenter(instance, instance.presenter);
        injectViewModelFactory(instance, instance.viewModelFactory);
    }

    public static void injectViewModelFactory(RecordingSeasonFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The presenter type comes from the related-recordings contract, not from a boxset-specific
     * one.
     */
    public static void injectPresenter(RecordingSeasonFragment instance, RecordingsRelatedFragmentPresenter presenter) {
        instance.presenter = presenter;
    }
}
