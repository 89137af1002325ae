/*
 * Dagger MembersInjector for BaseActivity: it writes the two @Inject fields straight into the
 * instance, preferences first and then the string helper, taking one value from each provider per
 * injectMembers call. The static setters work because both fields are non-private and this class
 * shares their package.
 */
package com.fentatix.channel.android.ui;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ProjectPreferences> preferencesProvider;

  private final Provider<StringHelper> stringHelperProvider;

  public BaseActivity_MembersInjector(Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider) {
    return new BaseActivity_MembersInjector(preferencesProvider, stringHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Whether get() returns a shared or a new object depends on the scope bound to each provider.
    injectPreferences(instance, preferencesProvider.get());
    injectStringHelper(instance, stringHelperProvider.get());
  }

  public static void injectPreferences(BaseActivity instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectStringHelper(BaseActivity instance, StringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }
}
