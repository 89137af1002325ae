package com.fentatix.commons.model.search

import androidx.annotation.Keep

/**
 *  Caption contains the caption language
 */
@Keep
class Caption(
    val language: String?
)
