package com.fentatix.channel.android.cast

/**
 * One DRM system of a cast stream: its type and licence URL.
 */
data class DRMProtection(val type: String? = null, val licenseUrl: String? = null)
