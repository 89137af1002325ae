/*
 * Holds the list of subscriptions carried in one response.
 */
package com.zalvilin.common.data.datasources.remote.models

data class Response(
    val subscriptions: List<Subscription>
)
