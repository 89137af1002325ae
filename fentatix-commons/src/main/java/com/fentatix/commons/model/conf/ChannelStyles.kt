package com.fentatix.commons.model.conf

/**
 *   Channel styles
 */
class ChannelStyles {
    /**
     *  Channel colors
     */
    var colors: Colors? = null
        /**
         * Set only through deserialization; the private setter keeps callers read-only.
         */
        private set
}
