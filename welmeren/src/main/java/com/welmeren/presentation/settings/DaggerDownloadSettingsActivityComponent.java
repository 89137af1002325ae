/*
 * Builds the download settings screen's graph from an app component and injects the activity's
 * shared preferences source by writing its field directly.
 */
package com.welmeren.presentation.settings;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.SharedPrefDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerDownloadSettingsActivityComponent implements DownloadSettingsActivityComponent {
  private final AppComponent appComponent;

  private DaggerDownloadSettingsActivityComponent(AppComponent appComponentParam) {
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
  public void inject(DownloadSettingsActivity target) {
    injectDownloadSettingsActivity(target);
  }

  private DownloadSettingsActivity injectDownloadSettingsActivity(DownloadSettingsActivity instance) {
    // Fetched from the app component on each inject; throws if the component returns null.
    instance.prefDataSource = Preconditions.checkNotNullFromComponent(appComponent.sharedPrefDataSource());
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

    public DownloadSettingsActivityComponent build() {
      // build() throws unless appComponent(...) was called first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDownloadSettingsActivityComponent(appComponent);
    }
  }
}
