package com.zalvilin.app.mobile;

/**
 * Declares one injection entry point taking a MobileRadioFragment instance.
 */
public interface MobileRadioFragment_GeneratedInjector {
  void injectMobileRadioFragment(MobileRadioFragment mobileRadioFragment);
}
