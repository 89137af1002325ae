/*
 * Supplies a Geocoder by asking StartupActivityModule for one on every get() call, with nothing
 * cached in this class.
 */
package com.zalvilin.presentation.activities;

import android.location.Geocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupActivityModule_ProvideGeocoderFactory implements Factory<Geocoder> {
  private final StartupActivityModule module;

  public StartupActivityModule_ProvideGeocoderFactory(StartupActivityModule module) {
    this.module = module;
  }

  @Override
  public Geocoder get() {
    return provideGeocoder();
  }

  public Geocoder provideGeocoder() {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so a null Geocoder never reaches the caller.
    return Preconditions.checkNotNull(module.provideGeocoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Geocoder> create(StartupActivityModule module) {
    return new StartupActivityModule_ProvideGeocoderFactory(module);
  }
}
