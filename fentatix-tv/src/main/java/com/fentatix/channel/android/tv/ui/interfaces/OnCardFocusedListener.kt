package com.fentatix.channel.android.tv.ui.interfaces

import android.view.View

/**
 * Reports a card gaining or losing focus.
 */
interface OnCardFocusedListener {
    /**
     * Callback function when a card is focused
     *
     * @param focused: Boolean
     * @param view: View
     */
    fun onFocused(focused: Boolean, view: View)
}
