/*
 * Three states of a data load: in progress, succeeded or failed.
 */
package com.zalvilin.app;

public enum DataLoadingState {
    LOADING, SUCCESS, FAIL
}
