/*
 * Registers RadioViewModel with Hilt's view-model lookup in two parts. KeyModule adds the class
 * name to the key set, and BindsModule maps that same string to the RadioViewModel binding. The
 * two strings must stay identical, or the view model cannot be found by its key.
 */
package com.zalvilin.app.radio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RadioViewModel_HiltModules {
  private RadioViewModel_HiltModules() {}

  @Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalvilin.app.radio.RadioViewModel";
    }

    private KeyModule() {}
  }

  @Module
  public abstract static class BindsModule {

    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.zalvilin.app.radio.RadioViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RadioViewModel radioViewModel);
  }
}
