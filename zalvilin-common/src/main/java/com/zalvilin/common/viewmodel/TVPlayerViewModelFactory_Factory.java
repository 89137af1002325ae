/*
 * Dagger factory for TVPlayerViewModelFactory. get builds a new instance from the map, which goes
 * from view-model class to that class's provider.
 */
package com.zalvilin.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class TVPlayerViewModelFactory_Factory implements Factory<TVPlayerViewModelFactory> {
  /**
   * The whole map is resolved through this provider on each get call, not once at construction.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders;

  public TVPlayerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public TVPlayerViewModelFactory get() {
    return new TVPlayerViewModelFactory(viewModelProviders.get());
  }

  public static Factory<TVPlayerViewModelFactory> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviders) {
    return new TVPlayerViewModelFactory_Factory(viewModelProviders);
  }
}
