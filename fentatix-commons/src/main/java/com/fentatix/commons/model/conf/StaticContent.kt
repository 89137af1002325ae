package com.fentatix.commons.model.conf

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *  Static content
 */
@Keep
class StaticContent {
    /**
     *  Page item format French
     */
    @SerializedName("FR")
    var page: Page? = null
        /**
         * Only the "FR" key is read; other language keys are ignored.
         */
        private set
}
