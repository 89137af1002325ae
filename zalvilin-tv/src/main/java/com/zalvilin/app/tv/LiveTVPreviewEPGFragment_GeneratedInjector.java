/*
 * Declares a single method that injects dependencies into LiveTVPreviewEPGFragment.
 */
package com.zalvilin.app.tv;

public interface LiveTVPreviewEPGFragment_GeneratedInjector {
  void injectLiveTVPreviewEPGFragment(LiveTVPreviewEPGFragment liveTVPreviewEPGFragment);
}
