package com.welmeren.common.presentation.base;

/**
 * An action a guest started that waits for login.
 */
public enum ActionType {
    WATCHLIST, DOWNLOAD
}
