/*
 * Declares the method that injects dependencies into a VODSortActionDialog instance.
 */
package com.zalvilin.app.vod;

public interface VODSortActionDialog_GeneratedInjector {
  void injectVODSortActionDialog(VODSortActionDialog vODSortActionDialog);
}
