/*
 * Hilt entry point installed in the fragment component, declaring the method that injects a
 * VODBrowseFragment instance.
 */
package com.zalvilin.app.vod;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VODBrowseFragment_GeneratedInjector {
  void injectVODBrowseFragment(VODBrowseFragment vodBrowseFragment);
}
