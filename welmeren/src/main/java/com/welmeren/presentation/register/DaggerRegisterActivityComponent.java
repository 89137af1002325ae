/*
 * Dagger's implementation of RegisterActivityComponent. Its builder requires the app component,
 * and the built component hands that same instance back and injects the registration fragment.
 */
package com.welmeren.presentation.register;

import com.welmeren.common.di.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerRegisterActivityComponent implements RegisterActivityComponent {
  private final AppComponent appComponent;

  private DaggerRegisterActivityComponent(AppComponent appComponentParam) {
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
  public void inject(RegisterFragment target) {
    injectRegisterFragment(target);
  }

  // No members are set here, so inject leaves the fragment as it was.
  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws at once, before build is ever reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RegisterActivityComponent build() {
      // build throws if appComponent(...) was never called, so a component can't exist without
      // one.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRegisterActivityComponent(appComponent);
    }
  }
}
