/*
 * Declares the single method through which Hilt injects dependencies into MainMenuRowFragment.
 */
package com.zalvilin.app;

public interface MainMenuRowFragment_GeneratedInjector {
  void injectMainMenuRowFragment(MainMenuRowFragment mainMenuRowFragment);
}
