/*
 * Holds a video duration, read from the JSON key spelled exactly like the property.
 */
package com.fentatix.commons.model.search

import androidx.annotation.Keep

@Keep
class CustomProps(
    val VOD_VIDEO_DURATION: Int
)
