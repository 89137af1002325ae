/*
 * Declares a single method that injects dependencies into ParentalControlPINFragment.
 */
package com.zalvilin.app.tv;

public interface ParentalControlPINFragment_GeneratedInjector {
  void injectParentalControlPINFragment(ParentalControlPINFragment parentalControlPINFragment);
}
