/*
 * Wraps a WatchitModule as a Dagger Factory whose get hands over to the static firebaseAnalytics
 * method, so Dagger can request the instance either through the factory or by the static call.
 */
package com.fentatix.commons.config;

import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchitModule_FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final WatchitModule module;

  public WatchitModule_FirebaseAnalyticsFactory(WatchitModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return firebaseAnalytics(module);
  }

  public static WatchitModule_FirebaseAnalyticsFactory create(WatchitModule module) {
    return new WatchitModule_FirebaseAnalyticsFactory(module);
  }

  public static FirebaseAnalytics firebaseAnalytics(WatchitModule instance) {
    // The provider method is not marked @Nullable, so a null result fails here with this message
    // instead of being injected.
    return Preconditions.checkNotNull(instance.firebaseAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
