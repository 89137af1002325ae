package com.fentatix.channel.android.tv.ui.interfaces

import com.fentatix.commons.model.Child

/**
 * Reports the focused Child and its position.
 */
interface OnItemFocused {
    /**
     * Callback function when an item is focused
     *
     * @param child: Child
     * @param position: int
     */
    fun onItemFocused(child: Child, position: Int)
}
