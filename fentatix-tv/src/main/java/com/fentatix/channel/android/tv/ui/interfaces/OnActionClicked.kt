package com.fentatix.channel.android.tv.ui.interfaces

import android.os.Bundle

/**
 * Reports the clicked action id, with optional extras that may be null.
 */
interface OnActionClicked {
    /**
     * Callback function when an action is clicked
     *
     * @param id: int
     * @param bundle: bundle
     */
    fun onActionClicked(id: Int, bundle: Bundle?)
}
