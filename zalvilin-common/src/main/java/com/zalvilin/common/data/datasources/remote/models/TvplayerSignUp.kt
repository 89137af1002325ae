package com.zalvilin.common.data.datasources.remote.models

/**
 * The "tvplayer" wrapper of an account-create answer; response holds the new session.
 */
class TvplayerSignUp {
    var endpoint: String? = null
    var status: String? = null
    var time: String? = null
    var response: SessionToken? = null
}

/**
 * Access token and its expiry (ISO date) as the account-create and token-refresh answers give them.
 */
class SessionToken {
    @com.google.gson.annotations.SerializedName(value = "accessToken", alternate = ["access_token"])
    var accessToken: String? = null
    var expires: String? = null
}
