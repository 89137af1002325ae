@file:JvmName("ActivityExt")

package com.fentatix.commons.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

fun Activity.redirectToUrl(url: String) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        startActivity(i)
    } catch (e: ActivityNotFoundException) {
        // No installed app can open this URL; nothing to launch.
    }
}
