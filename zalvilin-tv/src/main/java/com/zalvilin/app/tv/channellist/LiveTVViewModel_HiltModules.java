/*
 * Registers LiveTVViewModel in Hilt's view model map. BindsModule puts it into the ViewModel map
 * under its class name, and KeyModule adds the same name to the key set, so both strings must stay
 * identical.
 */
package com.zalvilin.app.tv.channellist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiveTVViewModel_HiltModules {
  /**
   * Serves only as a holder for the two modules and is never instantiated.
   */
  private LiveTVViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zalvilin.app.tv.channellist.LiveTVViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LiveTVViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalvilin.app.tv.channellist.LiveTVViewModel";
    }
  }
}
