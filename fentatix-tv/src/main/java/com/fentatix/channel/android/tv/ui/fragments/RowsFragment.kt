/*
 * Keeps the selected row of the leanback row list pinned at a fixed pixel offset from the top,
 * replacing the default alignment each time setAlignment runs.
 */
package com.fentatix.channel.android.tv.ui.fragments

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.BaseGridView
import com.fentatix.commons.utils.HCNXLog

class RowsFragment : RowsSupportFragment() {
    override fun setAlignment(windowAlignOffsetFromTop: Int) {
        super.setAlignment(windowAlignOffsetFromTop)
        val grid = verticalGridView
        if (grid != null) {
            HCNXLog.i(TAG,"setAlignment $windowAlignOffsetFromTop ")
            // The selected row's alignment point sits 48 pixels above its top, padding included,
            // and is held at the given window offset with no edge snapping; with no grid yet, only
            // an error is logged.
            grid.setItemAlignmentOffset(-48)
            grid.setItemAlignmentOffsetPercent(BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED)
            grid.setItemAlignmentOffsetWithPadding(true)
            grid.setWindowAlignmentOffset(windowAlignOffsetFromTop)
            grid.setWindowAlignmentOffsetPercent(BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED)
            grid.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
        } else {
            HCNXLog.e(TAG,"setAlignment $windowAlignOffsetFromTop grid is null")
        }
    }

    companion object {
        const val TAG  = "RowsFragment"
    }
}
