/*
 * Builds view backgrounds from colors. It can apply a plain tint, build a focus-dependent
 * StateListDrawable from drawable resources, or tint a given drawable. Both state-list helpers
 * work the same way: they load a focused shape and a default shape, mutate them so color changes
 * stay with this view, color them, and then add the focused entry before a wildcard fallback. If a
 * resource cannot be loaded, or a required one is not a GradientDrawable, the background is left
 * unchanged.
 */
@file:JvmName("ViewExt")

package com.fentatix.channel.android.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fentatix.channel.android.R

/**
 * Uses one tint color for every state and keeps the existing background drawable.
 */
fun View.tintAsMainButton(mainColor: Int) {
    backgroundTintList = ColorStateList.valueOf(mainColor)
}

fun View.tintAsLoginEd(strokeColor: Int, focusedBgColor: Int, defaultBgColor: Int) {
    // The safe cast yields null for a non-GradientDrawable, which skips all styling below.
    val focusedState = ContextCompat.getDrawable(context, R.drawable.bg_login_ed_focused) as? GradientDrawable
    val defaultState = ContextCompat.getDrawable(context, R.drawable.bg_login_ed_default)

    if (focusedState != null && defaultState != null) {

        // Create State List Drawable
        val stateDrawable = StateListDrawable()

        // Mutate drawables to avoid affecting other instances
        val focusedDrawable = focusedState.mutate() as GradientDrawable
        // Needs no GradientDrawable cast because the default shape is only tinted, and any
        // Drawable supports tinting.
        val defaultDrawable = defaultState.mutate()

        // Set colors
        focusedDrawable.setColor(focusedBgColor)
        // The stroke width of 4 is in pixels, not dp.
        focusedDrawable.setStroke(4, strokeColor)

        defaultDrawable.setTint(defaultBgColor)

        // Add states to State List Drawable
        stateDrawable.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
        // StateListDrawable uses the first entry that matches, so the wildcard must come last or
        // it would also catch the focused state.
        stateDrawable.addState(StateSet.WILD_CARD, defaultDrawable)

        // Apply to the view
        background = stateDrawable
    }
}

fun View.setSelectableOfferType(
    focusedStrokeColor: Int,
    focusedBgColor: Int,
    defaultStrokeColor: Int,
    defaultBgColor: Int
) {
    val focusedState = ContextCompat.getDrawable(context, R.drawable.bg_offer_focused) as? GradientDrawable
    val defaultState = ContextCompat.getDrawable(context, R.drawable.bg_offer_default) as? GradientDrawable

    if (focusedState != null && defaultState != null) {

        // Create State List Drawable
        val stateDrawable = StateListDrawable()

        // Mutate drawables to avoid affecting other instances
        val focusedDrawable = focusedState.mutate() as GradientDrawable
        // Cast here because this default shape also gets a stroke.
        val defaultDrawable = defaultState.mutate() as GradientDrawable

        // Set colors
        focusedDrawable.setColor(focusedBgColor)
        focusedDrawable.setStroke(4, focusedStrokeColor)

        defaultDrawable.setColor(defaultBgColor)
        defaultDrawable.setStroke(4, defaultStrokeColor)

        // Add states to State List Drawable
        stateDrawable.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
        stateDrawable.addState(StateSet.WILD_CARD, defaultDrawable)

        // Apply to the view
        background = stateDrawable
    }
}

fun View.tintBackground(backgroundDrawable: Drawable?, color: Int) {
    // A null drawable leaves the background untouched. mutate() keeps the tint from reaching other
    // drawables that share this drawable's state.
    val drawable = backgroundDrawable?.mutate()
    drawable?.let {
        it.setTint(color)
        background = it
    }
}
