/*
 * Defines the screen paths reported to analytics. Child entries append to a parent entry's path,
 * so SETTINGS_INFO gives "/account/settings/infos". A parent must be declared above its children,
 * because entries are initialised in declaration order.
 */
package com.fentatix.commons.analytics

object Analytics {

    enum class Screen(val path: String) {
        HOME("/home"),
        PLAYLISTS("/playlists"),
        SEARCH("/search"),
        ACCOUNT("/account"),
        LOGIN("/login"),
        VIDEO("/video"),
        ERROR("/error"),
        SUBMENU("/submenu"),
        PLAYLIST(PLAYLISTS.path + "/playlist"),
        SETTINGS(ACCOUNT.path + "/settings"),
        SETTINGS_INFO(SETTINGS.path + "/infos"),
        SETTINGS_PASSWORD(SETTINGS.path + "/password"),
        SETTINGS_MY_SUBSCRIPTION(SETTINGS.path + "/my_subscription"),
        SETTINGS_LOGOUT(SETTINGS.path + "/logout"),
        CONSENT_NOTICE("/consent/notice"),
        CONSENT_PREFERENCES("/consent/preferences")
    }

}
