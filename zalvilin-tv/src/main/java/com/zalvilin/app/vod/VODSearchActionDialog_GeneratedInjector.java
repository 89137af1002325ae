/*
 * Declares the method that injects dependencies into a VODSearchActionDialog instance.
 */
package com.zalvilin.app.vod;

public interface VODSearchActionDialog_GeneratedInjector {
  void injectVODSearchActionDialog(VODSearchActionDialog vODSearchActionDialog);
}
