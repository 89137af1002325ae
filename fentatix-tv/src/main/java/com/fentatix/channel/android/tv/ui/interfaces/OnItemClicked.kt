package com.fentatix.channel.android.tv.ui.interfaces

import com.fentatix.commons.model.Child

/**
 * Called with the clicked Child.
 */
interface OnItemClicked {
    /**
     * Callback function when an item is clicked
     *
     * @param child: Child
     */
    fun onItemClicked(child: Child)
}
