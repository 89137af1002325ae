package com.zalvilin.common.utils

// this is the same as the truncateText in FabricAnalytics
fun String.truncate() : String {
    // Strings of 99 or more chars are cut to their first 98. A 120-char string becomes 98 chars.
    return if (this.length >= 99) {
        this.substring(0,98)
    } else {
        this
    }
}
