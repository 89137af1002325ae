/*
 * Callback for starting a download of a product's URL, keyed by SKU.
 */
package com.fentatix.channel.android.ui.player

interface OnDownload {
    fun download(sku: String, url: String)
}
