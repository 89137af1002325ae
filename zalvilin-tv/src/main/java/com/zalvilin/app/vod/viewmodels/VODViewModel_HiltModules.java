/*
 * Two Hilt modules that register VODViewModel. BindsModule places the view model into the Hilt
 * view model map under its fully qualified class name, and KeyModule adds that same name to the
 * key set.
 */
package com.zalvilin.app.vod.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VODViewModel_HiltModules {
  private VODViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key and the string KeyModule provides are the same literal. If either is renamed
     * alone, the map entry and the key set will no longer share a name.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalvilin.app.vod.viewmodels.VODViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(VODViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalvilin.app.vod.viewmodels.VODViewModel";
    }
  }
}
