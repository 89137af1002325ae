package com.zalvilin.common.data.datasources.remote.models

/**
 * One entry of startup's iplayer_channelsid_values: our channel id and the other app's channel value.
 */
data class IPlayerChannel(
    val id: Int,
    val value: String?
)
