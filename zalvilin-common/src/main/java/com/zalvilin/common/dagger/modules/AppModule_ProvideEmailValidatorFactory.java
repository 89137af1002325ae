/*
 * Dagger factory for the EmailValidator that calls AppModule.provideEmailValidator on each get().
 * That method returns the library's shared getInstance() validator, so repeated calls yield the
 * same object.
 */
package com.zalvilin.common.dagger.modules;

import org.apache.commons.validator.routines.EmailValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEmailValidatorFactory implements Factory<EmailValidator> {
  private final AppModule module;

  public AppModule_ProvideEmailValidatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EmailValidator get() {
    return provideEmailValidator();
  }

  public static Factory<EmailValidator> create(AppModule module) {
    return new AppModule_ProvideEmailValidatorFactory(module);
  }

  public EmailValidator provideEmailValidator() {
    // checkNotNull turns a null module result into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideEmailValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
