/*
 * Dagger MembersInjector for BaseFragment: it assigns the preferences, the FirebaseAnalytics
 * instance and the string helper in that order. Each assignment takes one value from its provider
 * per injectMembers call. The static setters write the fields directly, so those fields have to
 * stay visible within this package.
 */
package com.fentatix.channel.android.ui;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ProjectPreferences> preferencesProvider;

  private final Provider<FirebaseAnalytics> firebaseProvider;

  private final Provider<StringHelper> stringHelperProvider;

  public BaseFragment_MembersInjector(Provider<ProjectPreferences> preferencesProvider,
      Provider<FirebaseAnalytics> firebaseProvider, Provider<StringHelper> stringHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.firebaseProvider = firebaseProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ProjectPreferences> preferencesProvider,
      Provider<FirebaseAnalytics> firebaseProvider, Provider<StringHelper> stringHelperProvider) {
    return new BaseFragment_MembersInjector(preferencesProvider, firebaseProvider, stringHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    // Unlike BaseActivity, which looks up FirebaseAnalytics itself only when Play services is
    // available, the fragment receives its instance from the graph.
    injectFirebase(instance, firebaseProvider.get());
    injectStringHelper(instance, stringHelperProvider.get());
  }

  public static void injectPreferences(BaseFragment instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectFirebase(BaseFragment instance, FirebaseAnalytics firebase) {
    // Overwrites any value already in the field, so calling injectMembers again replaces all three
    // references.
    instance.firebase = firebase;
  }

  public static void injectStringHelper(BaseFragment instance, StringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }
}
