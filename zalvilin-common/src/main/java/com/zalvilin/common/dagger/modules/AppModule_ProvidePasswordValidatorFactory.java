/*
 * Dagger factory for the password RegexValidator. It calls AppModule.providePasswordValidator on
 * each get() and throws a NullPointerException if that returns null.
 */
package com.zalvilin.common.dagger.modules;

import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePasswordValidatorFactory implements Factory<RegexValidator> {
  private final AppModule module;

  public AppModule_ProvidePasswordValidatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RegexValidator get() {
    return providePasswordValidator();
  }

  public static Factory<RegexValidator> create(AppModule module) {
    return new AppModule_ProvidePasswordValidatorFactory(module);
  }

  public RegexValidator providePasswordValidator() {
    // Each call compiles a new validator, because the module method builds a new RegexValidator
    // every time.
    return Preconditions.checkNotNull(
        module.providePasswordValidator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
