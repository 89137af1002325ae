package com.fentatix.channel.android.tv.ui.interfaces

/**
 * Asks the host to show the menu when true and hide it when false.
 */
interface OnMenuInterface {
    /**
     * Callback function to display the menu
     *
     * @param display: boolean
     */
    fun showMenu(display: Boolean)
}
