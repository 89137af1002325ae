/*
 * Moves a view inside its parent ConstraintLayout to one of six corner or edge-centred banner
 * positions. It copies the parent's current constraints into a ConstraintSet, rewrites only this
 * view's anchors, then applies the set back. Both the view and the parent need ids for the
 * connections to resolve. Any other BannerClass value leaves every constraint as cloned, though
 * the set is still reapplied.
 */
@file:JvmName("CommonViewExt")

package com.fentatix.commons.extensions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fentatix.commons.model.BannerClass

fun View.applyBannerConstraint(parentConstraintLayout: ConstraintLayout, bannerClass: BannerClass) {
    val cs = ConstraintSet()
    cs.clone(parentConstraintLayout)
    // Corner positions use this margin on their vertical edge; the centred positions use 0.
    val margin = 6.toPx()
    val parentId = parentConstraintLayout.id
    when (bannerClass) {
        BannerClass.TOP_LEFT -> {
            cs.connect(id, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            cs.connect(id, ConstraintSet.TOP, parentId, ConstraintSet.TOP, margin)
            // Opposite edges are cleared to drop anchors from an earlier placement; leaving both
            // TOP and BOTTOM set would centre or stretch the view vertically.
            cs.clear(id, ConstraintSet.BOTTOM)
            cs.clear(id, ConstraintSet.END)
        }
        BannerClass.TOP_CENTER -> {
            // Connecting both START and END centres the view horizontally.
            cs.connect(id, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            cs.connect(id, ConstraintSet.TOP, parentId, ConstraintSet.TOP, 0)
            cs.connect(id, ConstraintSet.END, parentId, ConstraintSet.END, 0)
            cs.clear(id, ConstraintSet.BOTTOM)
        }
        BannerClass.TOP_RIGHT -> {
            cs.connect(id, ConstraintSet.END, parentId, ConstraintSet.END, 0)
            cs.connect(id, ConstraintSet.TOP, parentId, ConstraintSet.TOP, margin)
            cs.clear(id, ConstraintSet.BOTTOM)
            cs.clear(id, ConstraintSet.START)
        }
        BannerClass.BOTTOM_LEFT -> {
            cs.connect(id, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            cs.connect(id, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, margin)
            cs.clear(id, ConstraintSet.TOP)
            cs.clear(id, ConstraintSet.END)
        }
        BannerClass.BOTTOM_CENTER -> {
            cs.connect(id, ConstraintSet.START, parentId, ConstraintSet.START, 0)
            cs.connect(id, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, 0)
            cs.connect(id, ConstraintSet.END, parentId, ConstraintSet.END, 0)
            cs.clear(id, ConstraintSet.TOP)
        }
        BannerClass.BOTTOM_RIGHT -> {
            cs.connect(id, ConstraintSet.END, parentId, ConstraintSet.END, 0)
            cs.connect(id, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, margin)
            cs.clear(id, ConstraintSet.TOP)
            cs.clear(id, ConstraintSet.START)
        }
        else -> {
        }
    }
    cs.applyTo(parentConstraintLayout)
}
