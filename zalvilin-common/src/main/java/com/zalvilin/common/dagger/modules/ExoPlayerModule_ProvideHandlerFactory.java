/*
 * Exposes ExoPlayerModule's Handler to Dagger in two ways: as a Factory whose get() null-checks
 * the module result, and as a static shortcut.
 */
package com.zalvilin.common.dagger.modules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoPlayerModule_ProvideHandlerFactory implements Factory<Handler> {
    private ExoPlayerModule module;

    public ExoPlayerModule_ProvideHandlerFactory(ExoPlayerModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideHandler();
    }

    /**
     * Returns the module's Handler itself rather than a factory, without the checkNotNull step
     * that provideHandler() applies.
     */
    public static Handler create(ExoPlayerModule module) {
        return module.provideHandler();
    }

    public Handler provideHandler() {
        return Preconditions.checkNotNull(
                module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
