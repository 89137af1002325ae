package com.fentatix.channel.android.tv.ui.fragments

import androidx.leanback.app.RowsSupportFragment
import com.fentatix.commons.utils.HCNXLog

/**
 * Pins the focused row at a fixed pixel offset instead of a percentage of the window.
 */
class RowsFragment : RowsSupportFragment() {
    override fun setAlignment(windowAlignOffsetFromTop: Int) {
        super.setAlignment(windowAlignOffsetFromTop)
        val grid = verticalGridView
        if (grid != null) {
            HCNXLog.i(TAG,"setAlignment $windowAlignOffsetFromTop ")
            grid.setItemAlignmentOffset(-48)
            // -1f disables the percentage so only the pixel offsets apply.
            grid.setItemAlignmentOffsetPercent(-1f)
            grid.setItemAlignmentOffsetWithPadding(true)
            grid.setWindowAlignmentOffset(windowAlignOffsetFromTop)
            grid.setWindowAlignmentOffsetPercent(-1f)
            // 0 means no edge: the row stays at the offset even at the first and last rows.
            grid.windowAlignment = 0
        } else {
            HCNXLog.e(TAG,"setAlignment $windowAlignOffsetFromTop grid is null")
        }
    }

    companion object {
        const val TAG  = "RowsFragment"
    }
}
