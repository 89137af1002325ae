/*
 * Throws an unchecked RuntimeException carrying the message whenever the given condition is false.
 */
package com.brarevio.internal.util;

public class Assert {
    public static void check(final boolean condition, final String message) {
        if (!condition) {
            throw new RuntimeException("Assertion Failed: "+message);
        }
    }
}
