/*
 * Declares the method that injects dependencies into a VODRowFragment instance.
 */
package com.zalvilin.app.vod;

public interface VODRowFragment_GeneratedInjector {
  void injectVODRowFragment(VODRowFragment vODRowFragment);
}
