/*
 * Adapts MainModule.provideApplicationContext to Dagger's Factory interface, forwarding each get()
 * to the module and rejecting a null result.
 */
package com.zalvilin.presentation.activities.main;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final MainModule module;

  public MainModule_ProvideApplicationContextFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext();
  }

  public Context provideApplicationContext() {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so the failure surfaces at injection time.
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(MainModule module) {
    return new MainModule_ProvideApplicationContextFactory(module);
  }
}
