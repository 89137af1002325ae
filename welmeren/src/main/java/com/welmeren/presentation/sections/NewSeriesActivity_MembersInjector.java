/*
 * Static helpers that write a resource provider or a feature flag source straight into a
 * NewSeriesActivity's fields; the class itself cannot be instantiated.
 */
package com.welmeren.presentation.sections;

import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewSeriesActivity_MembersInjector {
  private NewSeriesActivity_MembersInjector() {
  }

  public static void injectResourceProvider(NewSeriesActivity instance, ResourceProvider resourceProvider) {
    // Assigns without a null check, so whatever is passed is stored.
    instance.resourceProvider = resourceProvider;
  }

  public static void injectFeatureFlagDataSource(NewSeriesActivity instance,
      FeatureFlagDataSource featureFlagDataSource) {
    instance.featureFlagDataSource = featureFlagDataSource;
  }
}
