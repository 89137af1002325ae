/*
 * Dagger's implementation of FentatixTVComponent. The Builder must receive a WatchitModule before
 * build. Each inject overload fills one base class's members from that module's factory methods.
 * The component stores nothing but the module, so whether injected objects are shared depends on
 * WatchitModule. FentatixTVApplication creates one instance on first use and keeps it.
 */
package com.fentatix.channel.android.tv.conf;

import com.fentatix.channel.android.tv.ui.BaseActivity;
import com.fentatix.channel.android.tv.ui.BaseActivity_MembersInjector;
import com.fentatix.channel.android.tv.ui.BaseFragment;
import com.fentatix.channel.android.tv.ui.BaseFragment_MembersInjector;
import com.fentatix.channel.android.tv.ui.BaseTVFragment;
import com.fentatix.channel.android.tv.ui.BaseTVFragment_MembersInjector;
import com.fentatix.commons.config.WatchitModule;
import com.fentatix.commons.config.WatchitModule_FirebaseAnalyticsFactory;
import com.fentatix.commons.config.WatchitModule_GetWatchitPrefsFactory;
import com.fentatix.commons.config.WatchitModule_StringHelperFactory;

import dagger.internal.Preconditions;

/**
 * Generated form of FentatixTVComponent: every inject call asks the module afresh.
 */
public final class DaggerFentatixTVComponent implements FentatixTVComponent {
  /**
   * The only state is the module; every factory call reads it.
   */
  private final WatchitModule watchitModule;

  /**
   * The constructor is private, so instances come only from Builder.build, which has already
   * checked the module.
   */
  private DaggerFentatixTVComponent(WatchitModule watchitModuleParam) {
    this.watchitModule = watchitModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(BaseTVFragment baseTVFragment) {
    injectBaseTVFragment(baseTVFragment);
  }

  /**
   * A BaseActivity receives analytics and preferences but no string helper. The instance is
   * returned, but inject ignores the result.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectFirebase(instance, WatchitModule_FirebaseAnalyticsFactory.firebaseAnalytics(watchitModule));
    BaseActivity_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    return instance;
  }

  /**
   * BaseFragment and BaseTVFragment receive the same three members, each from its own module call.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    BaseFragment_MembersInjector.injectStringHelper(instance, WatchitModule_StringHelperFactory.stringHelper(watchitModule));
    BaseFragment_MembersInjector.injectFirebase(instance, WatchitModule_FirebaseAnalyticsFactory.firebaseAnalytics(watchitModule));
    return instance;
  }

  private BaseTVFragment injectBaseTVFragment(BaseTVFragment instance) {
    BaseTVFragment_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    BaseTVFragment_MembersInjector.injectStringHelper(instance, WatchitModule_StringHelperFactory.stringHelper(watchitModule));
    BaseTVFragment_MembersInjector.injectFirebase(instance, WatchitModule_FirebaseAnalyticsFactory.firebaseAnalytics(watchitModule));
    return instance;
  }

  public static final class Builder {
    private WatchitModule watchitModule;

    private Builder() {
    }

    public Builder watchitModule(WatchitModule watchitModule) {
      // A null module fails here with NullPointerException instead of at build or injection time.
      this.watchitModule = Preconditions.checkNotNull(watchitModule);
      return this;
    }

    public FentatixTVComponent build() {
      // Throws IllegalStateException when watchitModule was never set, so build cannot return a
      // component with a null module.
      Preconditions.checkBuilderRequirement(watchitModule, WatchitModule.class);
      return new DaggerFentatixTVComponent(watchitModule);
    }
  }
}
