/*
 * Dagger member injector for LogoutDialog. It holds one provider per injected field and, on
 * injectMembers, takes a value from each and writes it straight into the dialog's package-private
 * fields. The static inject methods let a component set a single field without creating an
 * injector.
 */
package com.fentatix.channel.android.ui.account;

import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.StringHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutDialog_MembersInjector implements MembersInjector<LogoutDialog> {
  private final Provider<ProjectPreferences> preferencesProvider;

  private final Provider<StringHelper> stringHelperProvider;

  public LogoutDialog_MembersInjector(Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.stringHelperProvider = stringHelperProvider;
  }

  public static MembersInjector<LogoutDialog> create(
      Provider<ProjectPreferences> preferencesProvider,
      Provider<StringHelper> stringHelperProvider) {
    return new LogoutDialog_MembersInjector(preferencesProvider, stringHelperProvider);
  }

  @Override
  public void injectMembers(LogoutDialog instance) {
    // Each call queries the providers again, so every injected dialog gets whatever instance its
    // provider yields, shared or new depending on scope.
    injectPreferences(instance, preferencesProvider.get());
    injectStringHelper(instance, stringHelperProvider.get());
  }

  public static void injectPreferences(LogoutDialog instance, ProjectPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectStringHelper(LogoutDialog instance, StringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }
}
