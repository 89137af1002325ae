/*
 * Builds the NewSeriesActivity component from an AppComponent given to its builder. inject copies
 * two objects out of that AppComponent into the activity through
 * NewSeriesActivity_MembersInjector: first the resource provider, then the feature-flag data
 * source. Nothing is cached, so each inject call asks the AppComponent again.
 */
package com.welmeren.presentation.details.series;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;
import com.welmeren.presentation.sections.NewSeriesActivity;
import com.welmeren.presentation.sections.NewSeriesActivity_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerNewSeriesActivityComponent implements NewSeriesActivityComponent {
  private final AppComponent appComponent;

  private DaggerNewSeriesActivityComponent(AppComponent appComponentParam) {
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
  public void inject(NewSeriesActivity target) {
    injectNewSeriesActivity(target);
  }

  private NewSeriesActivity injectNewSeriesActivity(NewSeriesActivity instance) {
    // checkNotNullFromComponent throws NullPointerException if the AppComponent provision returns
    // null, so the activity never receives a null here.
    NewSeriesActivity_MembersInjector.injectResourceProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
    NewSeriesActivity_MembersInjector.injectFeatureFlagDataSource(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource()));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected at once with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public NewSeriesActivityComponent build() {
      // Fails with IllegalStateException when build is called before appComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNewSeriesActivityComponent(appComponent);
    }
  }
}
