/*
 * Declares one method that injects dependencies into a PinCodeSettingsFragment instance.
 */
package com.zalvilin.app.dialog;

public interface PinCodeSettingsFragment_GeneratedInjector {
    void injectPinCodeSettingsFragment(PinCodeSettingsFragment pinCodeSettingsFragment);
}
