/*
 * Holds one response envelope whose endpoint, response, status and time are all non-null.
 */
package com.zalvilin.common.data.datasources.remote.models

data class Tvplayer(
    val endpoint: String,
    val response: Response,
    val status: String,
    val time: String
)
