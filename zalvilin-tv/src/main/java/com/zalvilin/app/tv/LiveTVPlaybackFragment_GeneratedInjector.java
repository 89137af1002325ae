/*
 * Declares a single method that injects dependencies into LiveTVPlaybackFragment.
 */
package com.zalvilin.app.tv;

public interface LiveTVPlaybackFragment_GeneratedInjector {
  void injectLiveTVPlaybackFragment(LiveTVPlaybackFragment liveTVPlaybackFragment);
}
