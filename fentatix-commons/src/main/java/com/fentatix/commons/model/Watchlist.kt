package com.fentatix.commons.model

import com.fentatix.commons.model.jsonadapter.WatchListChildDeserializer
import com.google.gson.annotations.JsonAdapter

/**
 * User Watch List
 */
data class Watchlist(
    val total: Long,
    @JsonAdapter(WatchListChildDeserializer::class) val results: List<Child>
)
