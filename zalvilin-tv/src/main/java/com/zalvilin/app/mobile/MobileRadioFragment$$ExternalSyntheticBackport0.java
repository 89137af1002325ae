/*
 * Declares an empty final class in this package, with no members or behaviour.
 */
package com.zalvilin.app.mobile;

public final class MobileRadioFragment$$ExternalSyntheticBackport0 {
}
