/*
 * Wraps ActionBar's up indicator setter so a mutated copy of the drawable is tinted first.
 */
package com.fentatix.channel.android.extensions

import android.graphics.drawable.Drawable

import androidx.appcompat.app.ActionBar

fun ActionBar.setHomeAsUpIndicator(
    drawableRes: Drawable,
    color: Int
) = setHomeAsUpIndicator(drawableRes.mutate().also { it.setTint(color) })
