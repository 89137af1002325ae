/*
 * TextView helpers: one appends a color-spanned string, the other tints every compound drawable.
 */
package com.fentatix.commons.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * color is a color resource id resolved through the context, not a packed color int.
 */
fun TextView.append(string: String?, color: Int) {
    if (string.isNullOrEmpty())
        return

    SpannableString(string).let {
        // The span covers the whole string and is exclusive at both ends, so text appended later
        // does not take the color.
        it.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            0,
            it.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        append(it)
    }
}

fun TextView.colorizeCompoundDrawablesRelative(@ColorInt color: Int) {
    compoundDrawablesRelative.forEach {
        if (it != null) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views sharing the drawable.
            val drawable = it.mutate()
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            compoundDrawablesRelative[compoundDrawablesRelative.indexOf(it)] = drawable
        }
    }
}
