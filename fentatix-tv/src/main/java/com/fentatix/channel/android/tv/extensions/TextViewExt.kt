/*
 * TextView counterpart of the Button helpers. It tints the background through
 * View.tintAsMainButton, sets text colours by focus, and can take those colours from preferences.
 */
package com.fentatix.channel.android.tv.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.fentatix.commons.preferences.ProjectPreferences

/**
 * Because Button extends TextView, a call on a receiver typed as Button resolves to the version in
 * ButtonExt, and a call on any other TextView resolves to this one.
 */
fun TextView.tintAsMainButtonWithText(mainColor: Int, mainTextColor: Int, secondaryColor: Int, secondaryTextColor: Int) {
    tintAsMainButton(mainColor, secondaryColor)
    setTextColor(
            ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_focused),
                            intArrayOf(-android.R.attr.state_focused)
                    ),
                    intArrayOf(
                            mainTextColor,
                            secondaryTextColor
                    )
            )
    )
}

fun TextView.tintWithPreferencesColors() {
    ProjectPreferences.getInstance(context).apply {
        // Without stored colours the view keeps its existing styling; unlike the Button version,
        // this never tints compound drawables.
        if (haveColors()) {
            tintAsMainButtonWithText(
                    Color.parseColor(colors.btnPrimaryBg),
                    Color.parseColor(colors.btnTxtPrimary),
                    Color.parseColor(colors.btnSecondaryBg),
                    Color.parseColor(colors.btnTxtSecondary)
            )
        }
    }
}
