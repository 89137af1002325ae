/*
 * Hilt entry point installed in the fragment component that declares the method used to inject
 * RadioListFragment.
 */
package com.zalvilin.app.radio;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RadioListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RadioListFragment_GeneratedInjector {
  void injectRadioListFragment(RadioListFragment radioListFragment);
}
