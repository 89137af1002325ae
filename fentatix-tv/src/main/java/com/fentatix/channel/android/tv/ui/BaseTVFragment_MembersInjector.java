/*
 * Supplies BaseTVFragment's preferences, stringHelper and firebase fields. The constructor or
 * create stores three providers. Each injectMembers call asks every provider once and writes the
 * values straight into the instance's fields. The static inject methods set a single field from a
 * value the caller already holds.
 */
package com.fentatix.channel.android.tv.ui;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTVFragment_MembersInjector implements MembersInjector<BaseTVFragment> {
  private final Provider<ProjectPreferences> preferencesProvider;

  private final Provider<StringHelper> stringHelperProvider;

  private final Provider<FirebaseAnalytics> firebaseProvider;

  public BaseTVFragment_MembersInjector(Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stringHelperProvider = stringHelperProvider;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<BaseTVFragment> create(
      Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider,
      Provider<FirebaseAnalytics> firebaseProvider) {
    return new BaseTVFragment_MembersInjector(preferencesProvider, stringHelperProvider, firebaseProvider);
  }

  @Override
  public void injectMembers(BaseTVFragment instance) {
    // Fields are filled in the order preferences, stringHelper, firebase, one provider call each
    // per injected fragment.
    injectPreferences(instance, preferencesProvider.get());
    injectStringHelper(instance, stringHelperProvider.get());
    injectFirebase(instance, firebaseProvider.get());
  }

  public static void injectPreferences(BaseTVFragment instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Plain field assignment with no checks; a null argument leaves stringHelper null.
   */
  public static void injectStringHelper(BaseTVFragment instance, StringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }

  public static void injectFirebase(BaseTVFragment instance, FirebaseAnalytics firebase) {
    instance.firebase = firebase;
  }
}
