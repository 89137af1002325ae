/*
 * Builds the handset app's dependency graph around a single AppModule. The builder takes the
 * module and checks that it was set, and every accessor of the component then forwards straight to
 * the matching provide method on that module. Nothing is cached here, so whether two calls return
 * the same object depends only on AppModule's provide methods.
 */
package com.welmeren;

import android.app.Application;

import com.welmeren.common.analytics.AnalyticsManager;
import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.downloads.DownloadStore;
import com.welmeren.common.data.datasources.FeatureFlagDataSource;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.data.models.ClientConfigDataSource;
import com.welmeren.common.data.repositories.ContentRepository;
import com.welmeren.common.data.repositories.PurchaseRepository;
import com.welmeren.common.data.repositories.StreamRepository;
import com.welmeren.common.utils.ResourceProvider;

import com.welmeren.common.di.AppModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerHandsetAppComponent implements HandsetAppComponent {
  // The only state: the module that every accessor forwards to, fixed when the component is made.
  private final AppModule appModule;

  // Private, so a component comes only from Builder.build(), which has already checked that the
  // module was set.
  private DaggerHandsetAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each accessor below calls the module again on every invocation; for example, calling
  // application() twice calls provideApplication() twice.
  @Override
  public Application application() {
    return appModule.provideApplication();
  }

  @Override
  public ResourceProvider resourceProvider() {
    return appModule.provideResourceProvider();
  }

  @Override
  public FeatureFlagDataSource featureFlagDataSource() {
    return appModule.provideFeatureFlagDataSource();
  }

  @Override
  public SharedPrefDataSource sharedPrefDataSource() {
    return appModule.provideSharedPrefDataSource();
  }

  @Override
  public ClientConfigDataSource clientConfigDataSource() {
    return appModule.provideClientConfigDataSource();
  }

  @Override
  public AnalyticsManager analyticsManager() {
    return appModule.provideAnalyticsManager();
  }

  @Override
  public AccountManager accountManager() {
    return appModule.provideAccountManager();
  }

  @Override
  public ContentRepository contentRepository() {
    return appModule.provideContentRepository();
  }

  @Override
  public PurchaseRepository purchaseRepository() {
    return appModule.providePurchaseRepository();
  }

  @Override
  public DownloadStore downloadStore() {
    return appModule.provideDownloadStore();
  }

  @Override
  public StreamRepository streamRepository() {
    return appModule.provideStreamRepository();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Calling this a second time replaces the first module; only the last one set is used.
     */
    public Builder appModule(AppModule appModule) {
      // A null module fails here at once with a NullPointerException, rather than later at
      // build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public HandsetAppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule(...) was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerHandsetAppComponent(appModule);
    }
  }
}
