/*
 * Supplies the activity's ProjectPreferences field from a Provider. injectMembers takes one
 * instance from the provider and hands it to injectPreferences, which assigns the package-visible
 * preferences field directly. create() only wraps the provider in a new injector. The activity
 * relies on this running before its view holders read preferences.
 */
package com.fentatix.channel.android.cast;

import com.fentatix.commons.preferences.ProjectPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injected Members for {@link ExpandedControlsActivity}
 */
public final class ExpandedControlsActivity_MembersInjector implements MembersInjector<ExpandedControlsActivity> {

    private final Provider<ProjectPreferences> preferencesProvider;

    public ExpandedControlsActivity_MembersInjector(Provider<ProjectPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<ExpandedControlsActivity> create(Provider<ProjectPreferences> preferencesProvider) {
        return new ExpandedControlsActivity_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(ExpandedControlsActivity instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectPreferences(ExpandedControlsActivity instance, ProjectPreferences preferences) {
        instance.preferences = preferences;
    }
}
