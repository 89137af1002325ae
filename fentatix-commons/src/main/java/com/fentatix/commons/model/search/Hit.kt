package com.fentatix.commons.model.search

import androidx.annotation.Keep

/**
 *  Search result item
 */
@Keep
class Hit(
    val type: String,
    val info: Info,
    val id: String
)
