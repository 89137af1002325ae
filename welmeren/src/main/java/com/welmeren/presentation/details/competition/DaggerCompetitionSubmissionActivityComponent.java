/*
 * Same construction path as the competition component: builder, then appComponent, then build,
 * which checks that the dependency was set. The app component is kept and returned as is, and
 * inject for CompetitionSubmissionActivity sets no fields.
 */
package com.welmeren.presentation.details.competition;

import com.welmeren.common.di.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerCompetitionSubmissionActivityComponent implements CompetitionSubmissionActivityComponent {
  private final AppComponent appComponent;

  private DaggerCompetitionSubmissionActivityComponent(AppComponent appComponentParam) {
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
  public void inject(CompetitionSubmissionActivity target) {
    injectCompetitionSubmissionActivity(target);
  }

  private CompetitionSubmissionActivity injectCompetitionSubmissionActivity(CompetitionSubmissionActivity instance) {
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CompetitionSubmissionActivityComponent build() {
      // Calling build without a prior appComponent call throws IllegalStateException naming
      // AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCompetitionSubmissionActivityComponent(appComponent);
    }
  }
}
