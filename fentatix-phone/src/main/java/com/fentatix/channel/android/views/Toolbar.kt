/*
 * A Toolbar that draws its logo and title into its own child views, looked up by id, in place of
 * the base class's built-in ones. The logo can come from a drawable or from a URI loaded with
 * Glide, and setTitle switches title and logo visibility by title length.
 */
package com.fentatix.channel.android.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp

class Toolbar : androidx.appcompat.widget.Toolbar {
    constructor(context: Context) : super(context) {}
    /**
     * Only this constructor sets the back navigation icon; the other two leave it unset.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setNavigationIcon(R.drawable.ic_back_tvp)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setLogo(drawable: Drawable) {
        // Clears the base toolbar's logo so the drawable shows only in the custom logo view.
        super.setLogo(null)
        findViewById<ImageView>(R.id.logo)
                .setImageDrawable(drawable)
    }

    fun setLogo(uri: String?) {
        val logoView = findViewById<ImageView>(R.id.logo)
        // Clearing the background leaves only the loaded image, which fitCenter scales to fit
        // inside the view.
        logoView.background = null
        GlideApp.with(this)
                .load(uri)
                .fitCenter()
                .into(logoView)
    }

    fun setLogoGravity(g: Int) {
        val logoView = findViewById<ImageView>(R.id.logo)
        // The existing params are copied into Toolbar.LayoutParams, which have a gravity field,
        // and are then assigned back so the new gravity takes effect.
        val params = androidx.appcompat.widget.Toolbar.LayoutParams(logoView.layoutParams)
        params.gravity = g
        logoView.layoutParams = params
    }

    override fun setTitle(title: CharSequence) {
        val titleTv = findViewById<TextView>(R.id.titleTv)
        val logoView = findViewById<ImageView>(R.id.logo)
        titleTv.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
        // The logo hides only for titles longer than one character: "" and "A" keep it visible,
        // while "AB" hides it; an empty title also hides the title view.
        logoView.visibility = if (title.length > 1) GONE else VISIBLE
        titleTv.text = title
    }
}
