/*
 * Dagger factory for the postcode RegexValidator, produced by AppModule.providePostCodeValidator
 * on each get(). A null result raises a NullPointerException with the message below.
 */
package com.zalvilin.common.dagger.modules;

import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePostCodeValidatorFactory implements Factory<RegexValidator> {
  private final AppModule module;

  public AppModule_ProvidePostCodeValidatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RegexValidator get() {
    return providePostCodeValidator();
  }

  public static Factory<RegexValidator> create(AppModule module) {
    return new AppModule_ProvidePostCodeValidatorFactory(module);
  }

  public RegexValidator providePostCodeValidator() {
    // AppModule.provideRegexValidator returns this same rule, but this factory calls
    // providePostCodeValidator directly, so a change to either method must keep the two in step.
    return Preconditions.checkNotNull(
        module.providePostCodeValidator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
