/*
 * Base row for a pack comparison table with up to three columns: free, premium and premium plus.
 * Subclasses inflate a layout and expose its three column containers. Once the row is attached,
 * each container is shown or hidden from the matching entry in model.products. Each is also wired
 * so that a click either reports a disabled column to disabledClickListener or writes that product
 * into model.selectedPack. selectColumn only toggles the containers' selected state and never
 * touches the model.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalvilin.common.tvpauth.PackAttributeRowModel

abstract class BasePackView(context: Context, private val model: PackAttributeRowModel) : FrameLayout(context) {

    /**
     * Implementations resolve these from their inflated layout, so they are only usable after the
     * subclass has inflated it; the base class first reads them in onAttachedToWindow, after
     * construction.
     */
    protected abstract val freeContainer: ViewGroup
    protected abstract val premiumContainer: ViewGroup
    protected abstract val premiumPlusContainer: ViewGroup
    var disabledClickListener: DisabledColumnClickListener? = null

    /**
     * Runs on every attach, so visibility and listeners are reapplied each time, and
     * setOnClickListener replaces any earlier listener. products must hold at least one entry,
     * since index 0 is read unconditionally.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        freeContainer.visibility = if (model.products[0].hidden) View.GONE else View.VISIBLE
        freeContainer.setOnClickListener {
            // A disabled column never changes the selection; with no disabledClickListener set,
            // the click is simply ignored.
            if (model.products[0].disabled) {
                disabledClickListener?.onDisabledClick()
            } else {
                model.selectedPack.value = model.products[0]
            }
        }
        // Columns beyond the product count are forced GONE and get no listener, so with two
        // products the premium plus container is hidden whatever its layout default is.
        if (model.products.size >= 2) {
            premiumContainer.visibility = if (model.products[1].hidden) View.GONE else View.VISIBLE
            premiumContainer.setOnClickListener {
                if (model.products[1].disabled) {
                    disabledClickListener?.onDisabledClick()
                } else {
                    model.selectedPack.value = model.products[1]
                }
            }
        } else {
            premiumContainer.visibility = View.GONE
        }
        if (model.products.size >= 3) {
            premiumPlusContainer.visibility = if (model.products[2].hidden) View.GONE else View.VISIBLE
            premiumPlusContainer.setOnClickListener {
                if (model.products[2].disabled) {
                    disabledClickListener?.onDisabledClick()
                } else {
                    model.selectedPack.value = model.products[2]
                }
            }
        } else {
            premiumPlusContainer.visibility = View.GONE
        }

    }

    // Column indices: 0 = free, 1 = premium, 2 = premium plus
    fun selectColumn(column: Int) {
        // Any index outside 0..2, such as -1 or 3, falls back to the free column; in every case
        // exactly one container ends up selected.
        when (column) {
            0 -> selectFree()
            1 -> selectPremium()
            2 -> selectPremiumPlus()
            else -> selectFree()
        }
    }

    private fun selectFree() {
        freeContainer.isSelected = true
        premiumContainer.isSelected = false
        premiumPlusContainer.isSelected = false
    }

    private fun selectPremium() {
        freeContainer.isSelected = false
        premiumContainer.isSelected = true
        premiumPlusContainer.isSelected = false
    }

    private fun selectPremiumPlus() {
        freeContainer.isSelected = false
        premiumContainer.isSelected = false
        premiumPlusContainer.isSelected = true
    }

    interface DisabledColumnClickListener {
        fun onDisabledClick()
    }

}
