/*
 * Builds the show screen's component from an app component and uses it to fill the screen
 * activity's featureFlags and resourceProvider fields. A caller gets a Builder, passes a non-null
 * app component through appComponent(), then calls build(). inject() copies both objects from the
 * app component into the target each time it is called.
 */
package com.welmeren.presentation.details.show;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.utils.ResourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerNewShowActivityComponent implements NewShowActivityComponent {
  private final AppComponent appComponent;

  private DaggerNewShowActivityComponent(AppComponent appComponentParam) {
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
  public void inject(NewShowActivity target) {
    injectNewShowActivity(target);
  }

  private NewShowActivity injectNewShowActivity(NewShowActivity instance) {
    // If the app component returns null for either object, this throws rather than leaving the
    // field null.
    instance.featureFlags = Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource());
    instance.resourceProvider = Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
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

    public NewShowActivityComponent build() {
      // Throws if appComponent(...) was never called, so a built component never holds a null app
      // component.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNewShowActivityComponent(appComponent);
    }
  }
}
