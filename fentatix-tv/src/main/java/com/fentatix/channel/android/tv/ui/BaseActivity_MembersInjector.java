/*
 * Fills BaseActivity's firebase and preferences fields for Dagger. injectMembers takes one value
 * from each provider per call and assigns it straight to the field. The static inject methods set
 * a single field from a value already in hand, and injectMembers uses them itself.
 */
package com.fentatix.channel.android.tv.ui;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<FirebaseAnalytics> firebaseProvider;

  private final Provider<ProjectPreferences> preferencesProvider;

  public BaseActivity_MembersInjector(Provider<FirebaseAnalytics> firebaseProvider,
      Provider<ProjectPreferences> preferencesProvider) {
    this.firebaseProvider = firebaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<FirebaseAnalytics> firebaseProvider,
      Provider<ProjectPreferences> preferencesProvider) {
    return new BaseActivity_MembersInjector(firebaseProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // firebase is assigned before preferences; each provider's get runs once per injected
    // instance.
    injectFirebase(instance, firebaseProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectFirebase(BaseActivity instance, FirebaseAnalytics firebase) {
    // A direct field write, which works because the injector shares BaseActivity's package and the
    // field is protected.
    instance.firebase = firebase;
  }

  public static void injectPreferences(BaseActivity instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }
}
