package com.zalvilin.common.data.datasources.remote.models

/**
 * The "tvplayer" wrapper of a token-refresh answer; response holds the new token and expiry.
 */
class TvplayerTokenRefresh {
    var endpoint: String? = null
    var status: String? = null
    var time: String? = null
    var response: SessionToken? = null
}
