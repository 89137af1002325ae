/*
 * Tints toolbar navigation icons on mutated copies so other users of a shared drawable are
 * unaffected.
 */
package com.fentatix.channel.android.extensions

import android.graphics.drawable.Drawable

import androidx.appcompat.widget.Toolbar

/**
 * Returns null and does nothing when no navigation icon is set.
 */
fun Toolbar.setNavigationIconColor(color: Int): Unit? =
    navigationIcon?.let { icon ->
        icon.mutate()?.let {
            it.setTint(color)
            navigationIcon = it
        }
    }

fun Toolbar.setNavigationIcon(icon: Drawable, color: Int) =
    setNavigationIcon(icon.mutate().also { it.setTint(color) })
