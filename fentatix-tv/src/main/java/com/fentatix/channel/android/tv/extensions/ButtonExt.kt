/*
 * Builds colour state lists for buttons that depend on check or focus state.
 * tintWithPreferencesColors reads colour strings from ProjectPreferences, parses them with
 * Color.parseColor and passes them to tintAsMainButtonWithText. That function sets the background
 * through View.tintAsMainButton and the text colours here, and the same text colours can then tint
 * compound drawables. Nothing changes when haveColors() is false.
 */
package com.fentatix.channel.android.tv.extensions

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Button
import android.widget.CompoundButton
import androidx.core.widget.TextViewCompat
import com.fentatix.commons.preferences.ProjectPreferences

fun CompoundButton.setButtonCheckTintList(checkedColor: Int, unCheckedColor: Int) {
    // The negative state entry matches whenever the button is not checked, so the second colour
    // covers every unchecked state.
    buttonTintList = ColorStateList(
            arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                    checkedColor,
                    unCheckedColor
            )
    )
}


fun Button.tintAsMainButtonWithText(mainColor: Int, mainTextColor: Int, secondaryColor: Int, secondaryTextColor: Int) {
    // The background comes first, via View.tintAsMainButton, which also treats pressed and
    // selected as highlighted; the text colour list below follows focus only.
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

fun Button.tintWithPreferencesColors(shouldTintDrawables: Boolean = false) {
    ProjectPreferences.getInstance(context).apply {
        if (haveColors()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed stored colour makes this call fail.
            val focusedTextColor = Color.parseColor(colors.btnTxtPrimary)
            val unFoucsedTextColor = Color.parseColor(colors.btnTxtSecondary)
            tintAsMainButtonWithText(
                    Color.parseColor(colors.btnPrimaryBg),
                    focusedTextColor,
                    Color.parseColor(colors.btnSecondaryBg),
                    unFoucsedTextColor
            )
            // The drawables reuse the text colours, so icons and labels switch together when focus
            // changes.
            if(shouldTintDrawables){
                tintCompoundDrawables(
                        focusedTextColor,
                        unFoucsedTextColor
                )
            }
        }
    }
}

fun Button.tintCompoundDrawables(focusedColor: Int, unfocusedColor: Int){
    TextViewCompat.setCompoundDrawableTintList(
            this,
            ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_focused),
                            intArrayOf(-android.R.attr.state_focused)
                    ),
                    intArrayOf(
                            focusedColor,
                            unfocusedColor
                    )
            )
    )

}
