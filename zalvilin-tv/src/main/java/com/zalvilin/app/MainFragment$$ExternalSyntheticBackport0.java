/*
 * Declares an empty final class with no members or behavior.
 */
package com.zalvilin.app;

public final class MainFragment$$ExternalSyntheticBackport0 {}
