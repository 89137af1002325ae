/*
 * Chooses which cover string addMarketRow uses: the top or bottom row.
 */
package com.fentatix.channel.android.tv.ui.fragments

enum class MarketRowType {
    TOP,
    BOTTOM
}
