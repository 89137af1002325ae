/*
 * Builds the component for the show activity and its details panel from an app component, which
 * the Builder must receive before build() or build() throws. Neither inject method sets any field
 * on its target, so the component's working part is handing out the app component through
 * appComponent().
 */
package com.welmeren.presentation.details.show;

import com.welmeren.common.di.AppComponent;
import com.welmeren.presentation.details.DetailsInfoFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerShowActivityComponent implements ShowActivityComponent {
  private final AppComponent appComponent;

  private DaggerShowActivityComponent(AppComponent appComponentParam) {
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
  public void inject(ShowActivity target) {
    injectShowActivity(target);
  }

  // Returns the instance as passed: no field of the activity is set here, and the same holds for
  // the fragment below.
  private ShowActivity injectShowActivity(ShowActivity instance) {
    return instance;
  }

  @Override
  public void inject(DetailsInfoFragment target) {
    injectDetailsInfoFragment(target);
  }

  private DetailsInfoFragment injectDetailsInfoFragment(DetailsInfoFragment instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws here, before build() is reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ShowActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerShowActivityComponent(appComponent);
    }
  }
}
