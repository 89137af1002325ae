/*
 * Builds StateListDrawable backgrounds from drawable resources, recoloured on each call. It covers
 * a focused and a default look for main buttons, empty-background buttons and login fields, plus a
 * focus-only outline and a plain tint. Each helper mutates the drawables it recolours before
 * changing them. The background is left untouched when a resource cannot be loaded or is not the
 * expected type.
 */
package com.fentatix.channel.android.tv.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fentatix.channel.android.tv.R

fun View.tintAsMainButton(mainColor: Int, secondaryColor: Int) {
    val stateDrawableFocused = ContextCompat.getDrawable(context, R.drawable.background_main_btn_focused)
    val stateDrawableUnfocused = ContextCompat.getDrawable(context, R.drawable.background_main_btn)
    val stateListDrawable = StateListDrawable()
    if (stateDrawableFocused != null && stateDrawableUnfocused != null) {
        // mutate() gives these instances their own state, so tinting them does not recolour other
        // drawables loaded from the same resource.
        stateDrawableFocused.mutate().let { focused ->
            stateDrawableUnfocused.mutate().let { unfocused ->
                focused.setTint(mainColor)
                unfocused.setTint(secondaryColor)
                // A StateListDrawable uses the first entry whose states match, so the wildcard
                // must be added last or it would hide these entries; pressed, selected and focused
                // all show the main colour.
                stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), focused)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), focused)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), focused)
                stateListDrawable.addState(StateSet.WILD_CARD, unfocused)
                background = stateListDrawable
            }
        }
    }
}

fun View.tintAsEmptyBackgroundButton(mainColor: Int) {
    val stateDrawableFocused = ContextCompat.getDrawable(context, R.drawable.background_main_btn_focused)
    val stateDrawableUnfocused = ContextCompat.getDrawable(context, R.drawable.bg_empty_background)
    val stateListDrawable = StateListDrawable()
    if (stateDrawableFocused != null && stateDrawableUnfocused != null) {
        stateDrawableFocused.mutate().let { focused ->
            focused.setTint(mainColor)
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), focused)
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), focused)
            stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), focused)
            // The unfocused drawable is used as loaded, with no mutate or tint.
            stateListDrawable.addState(StateSet.WILD_CARD, stateDrawableUnfocused)
            background = stateListDrawable
        }
    }
}

fun View.tintAsLoginEd(strokeColor: Int, focusedBgColor: Int, defaultBgColor: Int) {
    val stateDrawableFocused = ContextCompat.getDrawable(context, R.drawable.bg_login_focused) as? GradientDrawable
    val stateDrawableUnfocused = ContextCompat.getDrawable(context, R.drawable.bg_login_default)
    if (stateDrawableFocused != null && stateDrawableUnfocused != null) {
        val stateListDrawable = StateListDrawable()
        (stateDrawableFocused.mutate() as GradientDrawable).let { focused ->
            stateDrawableUnfocused.mutate().let { unfocused ->
                focused.setColor(focusedBgColor)
                // The stroke width is 4 pixels and is not scaled for screen density.
                focused.setStroke(4, strokeColor)
                unfocused.setTint(defaultBgColor)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), focused)
                stateListDrawable.addState(StateSet.WILD_CARD, unfocused)
                background = stateListDrawable
            }
        }
    }
}


fun View.backgroundSelectable(strokeColor: Int) {
    // as? yields null when the resource is not a GradientDrawable, which skips the whole method.
    val selectable = ContextCompat.getDrawable(context, R.drawable.bg_selectable) as? GradientDrawable
    if (selectable != null) {
        val stateListDrawable = StateListDrawable()
        (selectable.mutate() as GradientDrawable).apply {
            setStroke(4, strokeColor)
            // Only the focused state has an entry, so when the view is unfocused nothing matches
            // and no background is drawn.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), this)
            background = stateListDrawable
        }
    }
}




fun View.tintBackground(backgroundDrawable: Drawable?, color: Int) {
    // A null drawable makes the method do nothing; the parameter name shadows View.background,
    // which is why the view's own property is written as this.background below.
    val background = backgroundDrawable?.mutate()
    background?.let {
        it.setTint(color)
        this.background = it
    }
}
