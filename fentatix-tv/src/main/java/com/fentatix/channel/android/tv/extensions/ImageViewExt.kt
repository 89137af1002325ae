/*
 * Shows the logo from the confIcon preference when it is non-empty, loaded asynchronously by
 * Glide, and otherwise shows the bundled default drawable.
 */
@file:JvmName("ImageViewExt")

package com.fentatix.channel.android.tv.extensions

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.commons.preferences.ProjectPreferences

fun ImageView.setLogo() {
    ProjectPreferences.getInstance(context).apply {
        when {
            // TextUtils.isEmpty is true for both null and an empty string.
            !TextUtils.isEmpty(confIcon) -> {
                setLogoUri(confIcon)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.logo_default)?.let { setLogoDrawable(it) }
            }
        }
    }
}

fun ImageView.setLogoDrawable(drawable: Drawable) {
    setImageDrawable(drawable)
}

fun ImageView.setLogoUri(uri: String) {
    // The background is cleared only on this remote path; setLogoDrawable leaves the existing
    // background in place.
    background = null
    GlideApp.with(context)
            .load(uri)
            .fitCenter()
            .into(this)
}
