package com.fentatix.commons.model.search

import androidx.annotation.Keep

/**
 * The search object give the items
 */
@Keep
class SearchObject(
    val total: Long,
    val hits: List<Hit>
)
