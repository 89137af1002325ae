/*
 * Declares the single method that injects fields into a TVPlayerApplication.
 */
package com.zalvilin.app;

public interface TVPlayerApplication_GeneratedInjector {
  void injectTVPlayerApplication(TVPlayerApplication tVPlayerApplication);
}
