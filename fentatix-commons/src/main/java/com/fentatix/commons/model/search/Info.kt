/*
 * Describes the content of one search hit: artists, texts, type, cover, custom properties and
 * optional assets.
 */
package com.fentatix.commons.model.search

import androidx.annotation.Keep

@Keep
class Info (
    val artists: List<String>,
    val name: String,
    val description: String,
    val type: String,
    val cover: String,
    val customProps: CustomProps,
    val assets: Assets?
)
