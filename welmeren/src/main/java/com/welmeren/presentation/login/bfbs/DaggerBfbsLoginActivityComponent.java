/*
 * Dagger-built screen component for BfbsLoginFragment: the builder takes the app component, and
 * inject copies its shared-preferences data source into the fragment. The builder must get the app
 * component before build(), and inject must run before the fragment uses that field.
 */
package com.welmeren.presentation.login.bfbs;

import com.welmeren.common.di.AppComponent;
import com.welmeren.common.data.datasources.SharedPrefDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerBfbsLoginActivityComponent implements BfbsLoginActivityComponent {
  private final AppComponent appComponent;

  private DaggerBfbsLoginActivityComponent(AppComponent appComponentParam) {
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
  public void inject(BfbsLoginFragment target) {
    injectBfbsLoginFragment(target);
  }

  private BfbsLoginFragment injectBfbsLoginFragment(BfbsLoginFragment instance) {
    // Throws when the app component provides null, so injection never leaves the field null.
    instance.sharedPrefDataSource = Preconditions.checkNotNullFromComponent(appComponent.sharedPrefDataSource());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here rather than later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BfbsLoginActivityComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBfbsLoginActivityComponent(appComponent);
    }
  }
}
