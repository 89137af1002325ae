/*
 * Hands out RegexValidator objects from AppModule through Dagger's Factory interface. The module
 * is called on every get(), and a null result fails at once.
 */
package com.zalvilin.common.dagger.modules;

import org.apache.commons.validator.routines.RegexValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRegexValidatorFactory implements Factory<RegexValidator> {
    private final AppModule module;

    public AppModule_ProvideRegexValidatorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RegexValidator get() {
        return provideRegexValidator();
    }

    public static Factory<RegexValidator> create(AppModule module) {
        return new AppModule_ProvideRegexValidatorFactory(module);
    }

    /**
     * Instead of reaching the caller, a null from the module raises NullPointerException carrying
     * the message below.
     */
    public RegexValidator provideRegexValidator() {
        return Preconditions.checkNotNull(
                module.provideRegexValidator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
