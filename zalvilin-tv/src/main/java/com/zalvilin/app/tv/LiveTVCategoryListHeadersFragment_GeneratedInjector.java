/*
 * Declares a single method that injects dependencies into LiveTVCategoryListHeadersFragment.
 */
package com.zalvilin.app.tv;

public interface LiveTVCategoryListHeadersFragment_GeneratedInjector {
  void injectLiveTVCategoryListHeadersFragment(
      LiveTVCategoryListHeadersFragment liveTVCategoryListHeadersFragment);
}
