/*
 * Gson target for a token refresh response, holding its optional tvplayer payload.
 */
package com.zalvilin.common.data.datasources.remote.models

class ApiResponseTokenRefresh {
    var tvplayer: TvplayerTokenRefresh? = null
}
