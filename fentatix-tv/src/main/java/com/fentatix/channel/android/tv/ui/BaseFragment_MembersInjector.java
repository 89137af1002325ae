/*
 * Supplies BaseFragment's preferences, stringHelper and firebase fields. The constructor or create
 * stores three providers. Each injectMembers call asks every provider once and writes the values
 * straight into the instance's fields. The static inject methods let one field be set from a value
 * already at hand, without going through a provider.
 */
package com.fentatix.channel.android.tv.ui;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ProjectPreferences> preferencesProvider;

  private final Provider<StringHelper> stringHelperProvider;

  private final Provider<FirebaseAnalytics> firebaseProvider;

  public BaseFragment_MembersInjector(Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stringHelperProvider = stringHelperProvider;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    return new BaseFragment_MembersInjector(preferencesProvider, stringHelperProvider, firebaseProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fields are filled in the order preferences, stringHelper, firebase; whether the same object
    // comes back on a later call depends on the provider.
    injectPreferences(instance, preferencesProvider.get());
    injectStringHelper(instance, stringHelperProvider.get());
    injectFirebase(instance, firebaseProvider.get());
  }

  public static void injectPreferences(BaseFragment instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Plain field assignment; nothing is checked, so a null argument leaves the field null.
   */
  public static void injectStringHelper(BaseFragment instance, StringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }

  public static void injectFirebase(BaseFragment instance, FirebaseAnalytics firebase) {
    instance.firebase = firebase;
  }
}
