/*
 * Tinting helpers for buttons: they recolor compound drawables, set a checked or unchecked tint
 * list, or replace a CompoundButton's check and background with tinted copies of resources.
 */
@file:JvmName("ButtonExt")

package com.fentatix.channel.android.extensions

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.Button
import android.widget.CompoundButton

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Button.colorCompoundDrawables(color: Int) {
    compoundDrawables.forEach {
        // Null slots are skipped. SRC_IN keeps each drawable's alpha shape and replaces its colors
        // with the given color.
        it?.colorFilter = PorterDuffColorFilter(
            color, PorterDuff.Mode.SRC_IN
        )
    }
}

fun CompoundButton.setButtonCheckTintList(checkedColor: Int, unCheckedColor: Int) {
    // State sets are matched in order. A checked button gets checkedColor, and any other state
    // falls to the unchecked entry.
    buttonTintList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ), intArrayOf(
            checkedColor,
            unCheckedColor
        )
    )
}

fun CompoundButton.setCheckDrawableTinted(
    @DrawableRes checkDrawable: Int,
    @DrawableRes backgroundDrawable: Int,
    checkColor: Int,
    backgroundColor: Int,
) {
    // mutate gives these drawables their own state, so the tint does not spread to other users of
    // the same resource.
    val check = ContextCompat.getDrawable(context, checkDrawable)?.mutate()
    val background = ContextCompat.getDrawable(context, backgroundDrawable)?.mutate()
    // Nothing changes unless both resources resolve. If either one is missing, the button keeps
    // its current drawables.
    check?.let { checkDrawable ->
        background?.let { backgroundDrawable ->
            checkDrawable.setTint(checkColor)
            backgroundDrawable.setTint(backgroundColor)
            buttonDrawable = checkDrawable
            this.background = backgroundDrawable
        }
    }
}
