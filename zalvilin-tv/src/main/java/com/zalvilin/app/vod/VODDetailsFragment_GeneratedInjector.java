/*
 * Dagger Hilt entry point, installed in the fragment component, that declares the method which
 * injects dependencies into a VODDetailsFragment.
 */
package com.zalvilin.app.vod;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VODDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VODDetailsFragment_GeneratedInjector {
  void injectVODDetailsFragment(VODDetailsFragment vODDetailsFragment);
}
