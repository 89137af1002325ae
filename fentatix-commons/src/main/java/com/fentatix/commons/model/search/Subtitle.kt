package com.fentatix.commons.model.search

import androidx.annotation.Keep

/**
 *  Subtitle language container
 */
@Keep
class Subtitle(
    val language: String?
)
