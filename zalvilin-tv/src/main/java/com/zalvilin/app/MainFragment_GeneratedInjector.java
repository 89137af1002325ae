/*
 * Declares the single method through which Hilt injects dependencies into MainFragment.
 */
package com.zalvilin.app;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
