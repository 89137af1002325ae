package com.welmeren.common.presentation.configuration;

/**
 * The ways a build signs users in.
 */
public enum LoginType {
    EMAIL, MM_AUTH, MM_AUTH_V3, GATEWAY
}
