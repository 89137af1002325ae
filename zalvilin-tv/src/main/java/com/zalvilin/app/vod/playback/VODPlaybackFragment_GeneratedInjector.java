/*
 * Declares the method that injects dependencies into a VODPlaybackFragment.
 */
package com.zalvilin.app.vod.playback;

public interface VODPlaybackFragment_GeneratedInjector {
  void injectVODPlaybackFragment(VODPlaybackFragment vODPlaybackFragment);
}
