package com.fentatix.commons.model.search

import androidx.annotation.Keep

/**
 *  Time texts
 */
@Keep
class TimeTexts(
    val captions: List<Caption>?,
    val subtitles: List<Subtitle>?
)
