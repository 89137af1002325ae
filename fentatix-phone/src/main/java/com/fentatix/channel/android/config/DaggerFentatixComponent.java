/*
 * Implements the component interface by hand: each inject call passes the target to a private
 * helper, which asks the one stored WatchitModule for preferences, string helpers or analytics and
 * gives them to the target's members injector. Instances come only from the nested Builder, which
 * must be given a non-null module before build is called, for example
 * builder().watchitModule(module).build(). Nothing is cached in this class, so every injection
 * calls the module's factory methods again, and any reuse of values is up to the module.
 */
package com.fentatix.channel.android.config;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.cast.ExpandedControlsActivity;
import com.fentatix.channel.android.cast.ExpandedControlsActivity_MembersInjector;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.channel.android.ui.BaseActivity_MembersInjector;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.channel.android.ui.BaseFragment_MembersInjector;
import com.fentatix.channel.android.ui.account.LogoutDialog;
import com.fentatix.channel.android.ui.account.LogoutDialog_MembersInjector;
import com.fentatix.commons.config.WatchitModule;
import com.fentatix.commons.config.WatchitModule_FirebaseAnalyticsFactory;
import com.fentatix.commons.config.WatchitModule_GetWatchitPrefsFactory;
import com.fentatix.commons.config.WatchitModule_StringHelperFactory;

import dagger.internal.Preconditions;

public final class DaggerFentatixComponent implements FentatixComponent {
  private final DaggerFentatixComponent fentatixComponent = this;
  /**
   * Set once by the constructor and read by every injection helper; it is the only source of
   * injected values.
   */
  private final WatchitModule watchitModule;

  private DaggerFentatixComponent(WatchitModule watchitModuleParam) {
    this.watchitModule = watchitModuleParam;
  }

  public static Builder builder () {
    return new Builder();
  }

  @Override
  public void inject(HumanityApplication app) {
  }

  @Override
  public void inject(BaseActivity baseAct) {
    injectBaseActivity(baseAct);
  }

  @Override
  public void inject(ExpandedControlsActivity expandedAct) {
    injectExpandedControlsActivity(expandedAct);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(LogoutDialog logoutDialog) {
    injectLogoutDialog(logoutDialog);
  }

  /**
   * Returns the instance it was given, but the public inject methods ignore that return value.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    BaseActivity_MembersInjector.injectStringHelper(instance, WatchitModule_StringHelperFactory.stringHelper(watchitModule));
    return instance;
  }

  /**
   * Expanded controls receive only preferences, unlike BaseActivity, which also gets a string
   * helper.
   */
  private ExpandedControlsActivity injectExpandedControlsActivity(ExpandedControlsActivity instance) {
    ExpandedControlsActivity_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    return instance;
  }

  /**
   * Fragments are the only target that also receives the Firebase analytics object, besides
   * preferences and the string helper.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    BaseFragment_MembersInjector.injectFirebase(instance, WatchitModule_FirebaseAnalyticsFactory.firebaseAnalytics(watchitModule));
    BaseFragment_MembersInjector.injectStringHelper(instance, WatchitModule_StringHelperFactory.stringHelper(watchitModule));
    return instance;
  }

  private LogoutDialog injectLogoutDialog(LogoutDialog instance) {
    LogoutDialog_MembersInjector.injectPreferences(instance, WatchitModule_GetWatchitPrefsFactory.getWatchitPrefs(watchitModule));
    LogoutDialog_MembersInjector.injectStringHelper(instance, WatchitModule_StringHelperFactory.stringHelper(watchitModule));
    return instance;
  }

  public static final class Builder {
    private WatchitModule watchitModule;

    private Builder() {
    }

    public Builder watchitModule(WatchitModule watchitModule) {
      // Null is rejected here, at the setter, rather than left for build to find.
      this.watchitModule = Preconditions.checkNotNull(watchitModule);
      return this;
    }

    public FentatixComponent build() {
      // Throws if watchitModule was never called, because none of the injection helpers can supply
      // a value without the module.
      Preconditions.checkBuilderRequirement(watchitModule, WatchitModule.class);
      return new DaggerFentatixComponent(watchitModule);
    }
  }
}
