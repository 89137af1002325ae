/*
 * Dagger-built screen component: the builder takes the app component, and inject fills
 * LoginFragment's feature flag field from it. build() needs the app component first, and inject
 * must run before the fragment reads that field.
 */
package com.welmeren.presentation.login;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerLoginActivityComponent implements LoginActivityComponent {
  private final AppComponent appComponent;

  private DaggerLoginActivityComponent(AppComponent appComponentParam) {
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
  public void inject(LoginFragment target) {
    injectLoginFragment(target);
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    // checkNotNullFromComponent throws if the app component provides null, so injection never
    // leaves this field null.
    instance.featureFlagDataSource = Preconditions.checkNotNullFromComponent(appComponent.featureFlagDataSource());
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

    public LoginActivityComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginActivityComponent(appComponent);
    }
  }
}
