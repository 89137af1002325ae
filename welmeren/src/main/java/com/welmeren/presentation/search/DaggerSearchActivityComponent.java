/*
 * Dagger's implementation of SearchActivityComponent, built from a required app component. It
 * hands back that component and injects SearchActivity.
 */
package com.welmeren.presentation.search;

import com.welmeren.common.di.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSearchActivityComponent implements SearchActivityComponent {
  private final AppComponent appComponent;

  private DaggerSearchActivityComponent(AppComponent appComponentParam) {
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
  public void inject(SearchActivity target) {
    injectSearchActivity(target);
  }

  // Sets no members here. SearchActivity gets its view model separately, after inject has run.
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws at once, not at build time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SearchActivityComponent build() {
      // build throws if appComponent(...) was not called first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSearchActivityComponent(appComponent);
    }
  }
}
