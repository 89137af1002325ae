/*
 * Declares a single callback that receives the view that was clicked.
 */
package com.fentatix.channel.android.ui.account

import android.view.View

interface OnSelected {
    fun onClick(view: View)
}
