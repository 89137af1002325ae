/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.fentatix.commons.network;

public class WatchitException extends RuntimeException {
    public WatchitException(String message) {
        super(message);
    }
}
