// Stand-in for Cossack Labs Themis (not served here).
package com.cossacklabs.themis;

public class SecureCellException extends Exception {
    public SecureCellException(String message) {
        super(message);
    }
}
