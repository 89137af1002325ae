/*
 * Dagger factory for FirebaseReporter. get() resolves the Context provider and calls
 * AppModule.providesFirebaseReporter, which wraps FirebaseAnalytics.getInstance(context) in a new
 * reporter.
 */
package com.zalvilin.common.dagger.modules;

import android.content.Context;

import com.zalvilin.common.utils.FirebaseReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesFirebaseReporterFactory
    implements Factory<FirebaseReporter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesFirebaseReporterFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseReporter get() {
    return provideFirebaseReporter();
  }

  public static Factory<FirebaseReporter> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesFirebaseReporterFactory(module, contextProvider);
  }

  public FirebaseReporter provideFirebaseReporter() {
    // This factory's method is named provideFirebaseReporter, while the module's is
    // providesFirebaseReporter; renaming either one requires updating this call. A null result
    // raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFirebaseReporter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
