/*
 * Declares one method that injects dependencies into a SettingsFragment.
 */
package com.zalvilin.app.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
