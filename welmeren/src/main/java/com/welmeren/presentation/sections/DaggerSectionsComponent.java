/*
 * Builds the sections screen's dependency graph from an app component alone. It fills an overflow
 * items fragment's resource provider and feature flag source from that component through the
 * fragment's setters.
 */
package com.welmeren.presentation.sections;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSectionsComponent implements SectionsComponent {
  private final AppComponent appComponent;

  private DaggerSectionsComponent(AppComponent appComponentParam) {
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
  public void inject(OverflowItemsFragment target) {
    injectOverflowItemsFragment(target);
  }

  private OverflowItemsFragment injectOverflowItemsFragment(OverflowItemsFragment instance) {
    // Each value is fetched from the app component on every inject; checkNotNullFromComponent
    // throws if the component returns null.
    instance.setResourceProvider(Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
    instance.setFeatureFlagDataSource(Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource()));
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

    public SectionsComponent build() {
      // Throws unless appComponent(...) was called first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSectionsComponent(appComponent);
    }
  }
}
