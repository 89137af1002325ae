/*
 * Holds a non-null Tvplayer; unlike its sibling wrappers, it is not Parcelable.
 */
package com.zalvilin.common.data.datasources.remote.models

data class APIResponseSubscriptions (
    val tvplayer: Tvplayer
)
