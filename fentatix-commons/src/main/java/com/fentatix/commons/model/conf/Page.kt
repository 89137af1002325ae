package com.fentatix.commons.model.conf

import androidx.annotation.Keep

/**
 *  Page item container
 */
@Keep
class Page {
    /**
     *  Page title
     */
    var title: String? = null
        /**
         * Private setters: values come only from JSON; null when absent.
         */
        private set

    /**
     *  Page body
     */
    var body: String? = null
        private set
}
