@file:JvmName("ActivityExt")

package com.fentatix.commons.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * startActivity throws ActivityNotFoundException if no app handles the URL.
 */
fun Activity.redirectToUrl(url: String) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(i)
}
