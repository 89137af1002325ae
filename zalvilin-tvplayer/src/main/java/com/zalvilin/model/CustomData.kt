/*
 * Wraps an optional source description, and @Keep keeps it intact under code shrinking.
 */
package com.zalvilin.model

import androidx.annotation.Keep

@Keep
class CustomData {
    var sourceDescription: SourceDescription? = null
}
