/*
 * Created through builder(), whose build will not run until appComponent has been given; the
 * component then hands that same AppComponent back from appComponent(). inject passes the activity
 * to injectCompetitionActivity, which sets no fields and returns it unchanged.
 */
package com.welmeren.presentation.details.competition;

import com.welmeren.common.di.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerCompetitionActivityComponent implements CompetitionActivityComponent {
  private final AppComponent appComponent;

  private DaggerCompetitionActivityComponent(AppComponent appComponentParam) {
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
  public void inject(CompetitionActivity target) {
    injectCompetitionActivity(target);
  }

  private CompetitionActivity injectCompetitionActivity(CompetitionActivity instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on a null app component, so the failure shows at
      // the call site.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CompetitionActivityComponent build() {
      // Throws IllegalStateException when appComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCompetitionActivityComponent(appComponent);
    }
  }
}
