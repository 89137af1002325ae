/*
 * Holds optional cast custom data, and @Keep stops code shrinking from removing or renaming it.
 */
package com.zalvilin.model

import androidx.annotation.Keep

@Keep
class CastCustomParams {
    var customData: CustomData? = null
}
