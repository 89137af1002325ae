/*
 * Declares the single method through which Hilt injects dependencies into MainActivity.
 */
package com.zalvilin.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
