package com.fentatix.commons.model.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *  Search assets
 */
@Keep
class Assets(@SerializedName("timed_texts") val timeTexts: TimeTexts?)
