/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.zalvilin.app.dialog;

public final class PinCodeSettingsFragment$PrefFragment$$ExternalSyntheticBackport0 {
}
