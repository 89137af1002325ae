/*
 * Builds the settings screen's graph from an app component and fills a preferences fragment's
 * feature flags, shared preferences and client config fields from it.
 */
package com.welmeren.presentation.settings;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSettingsActivityComponent implements SettingsActivityComponent {
  private final AppComponent appComponent;

  private DaggerSettingsActivityComponent(AppComponent appComponentParam) {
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
  public void inject(PrefsFragment target) {
    injectPrefsFragment(target);
  }

  private PrefsFragment injectPrefsFragment(PrefsFragment instance) {
    // All three values come from the app component on each inject, in this order; the first null
    // one throws and leaves the fields after it unset.
    instance.featureFlags = Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource());
    instance.prefDataSource = Preconditions.checkNotNullFromComponent(appComponent.sharedPrefDataSource());
    instance.clientConfig = Preconditions.checkNotNullFromComponent(appComponent.clientConfigDataSource());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected with an exception here rather than stored.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsActivityComponent build() {
      // build() throws unless appComponent(...) was called first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingsActivityComponent(appComponent);
    }
  }
}
