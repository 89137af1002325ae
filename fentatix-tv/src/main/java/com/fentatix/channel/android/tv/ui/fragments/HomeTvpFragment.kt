package com.fentatix.channel.android.tv.ui.fragments

/**
 * Fragment tag for the rows fragment; any lookup by tag must use this same value.
 */
const val ROW_FRAGMENT_TAG = "rowFragment"
