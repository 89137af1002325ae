/*
 * Sets up a Leanback list-row presenter that draws row headers with CustomRowPresenter and turns
 * off the default dimming select effect.
 */
package com.fentatix.channel.android.tv.ui.cards.presenters

import androidx.leanback.widget.ListRowPresenter

class CustomListRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {
    init {
        headerPresenter = CustomRowPresenter()
    }

    override fun isUsingDefaultListSelectEffect(): Boolean {
        return false
    }
}
