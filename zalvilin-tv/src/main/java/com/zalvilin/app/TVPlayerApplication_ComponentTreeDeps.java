/*
 * Empty marker class that declares no fields or methods.
 */
package com.zalvilin.app;

public final class TVPlayerApplication_ComponentTreeDeps {}
