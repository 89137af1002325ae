/*
 * Logo and image loading for an ImageView. setLogo prefers the icon URL stored in
 * ProjectPreferences, which it loads through Glide with fitCenter. If no URL is stored, it falls
 * back to the bundled default drawable. loadWithCompletion performs the same kind of load but
 * reports success through an optional callback.
 */
package com.fentatix.channel.android.extensions

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp
import com.fentatix.commons.preferences.ProjectPreferences
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun ImageView.setLogo() {
    val projectPreferences = ProjectPreferences.getInstance(context)

    // TextUtils.isEmpty treats both a null and an empty confIcon as absent, and either case falls
    // back to the default logo.
    if (!TextUtils.isEmpty(projectPreferences.confIcon)) {
        val logo = projectPreferences.confIcon
        setLogoUri(logo)
    } else
        ContextCompat.getDrawable(context, R.drawable.logo_default)?.let { setLogoDrawable(it) }
}


fun ImageView.setLogoDrawable(drawable: Drawable) {
    setImageDrawable(drawable)
}

fun ImageView.setLogoUri(uri: String) {
    // The background is cleared only on the remote path, so a background behind the default
    // drawable is kept.
    background = null
    GlideApp.with(context)
        .load(uri)
        .fitCenter()
        .into(this)
}

fun ImageView.loadWithCompletion(uri: String, onResourceReady: (() -> Unit)? = null) {
    GlideApp.with(context)
        .load(uri)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide carry on with its normal failure handling on the
                // target. The completion callback is not invoked on failure.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The callback runs before Glide puts the drawable into the view. Returning false
                // lets Glide then set it as usual.
                onResourceReady?.invoke()
                return false
            }
        })
        .fitCenter()
        .into(this)
}
