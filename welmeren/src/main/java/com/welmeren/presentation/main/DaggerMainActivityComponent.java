/*
 * Dagger-built screen component for MainActivity: the builder takes the app component, and inject
 * copies its analytics manager and feature flag data source into the activity's fields.
 * appComponent() returns that same app component to code that holds only this component.
 */
package com.welmeren.presentation.main;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMainActivityComponent implements MainActivityComponent {
  private final AppComponent appComponent;

  private DaggerMainActivityComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public AppComponent appComponent() {
    return appComponent;
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The fields are set in this order. checkNotNullFromComponent throws if a provision returns
    // null, so a null feature flag source fails after analyticsManager is already set.
    instance.analyticsManager = Preconditions.checkNotNullFromComponent(appComponent.analyticsManager());
    instance.featureFlags = Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainActivityComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, so the component never
      // holds a null app component.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainActivityComponent(appComponent);
    }
  }
}
