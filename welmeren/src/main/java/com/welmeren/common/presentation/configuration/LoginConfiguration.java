/*
 * Ties the build's single configuration, LOGIN, to email sign-in, which callers read through
 * getLoginType.
 */
package com.welmeren.common.presentation.configuration;

/**
 * The login this build uses.
 */
public enum LoginConfiguration {
    LOGIN(LoginType.EMAIL);

    private final LoginType loginType;

    LoginConfiguration(LoginType loginType) {
        this.loginType = loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }
}
