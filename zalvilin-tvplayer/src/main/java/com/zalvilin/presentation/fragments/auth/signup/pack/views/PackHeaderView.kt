/*
 * Header row of the pack table that shows each product's name above its column. bindViews runs
 * once in init, and BasePackView applies visibility and click handling when the row is attached.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zalvilin.R
import com.zalvilin.common.tvpauth.PackHeaderModel

class PackHeaderView(
    context: Context,
    private val headerModel: PackHeaderModel
) : BasePackView(context, headerModel) {

    override val freeContainer: ViewGroup
        get() = findViewById(R.id.freeContainer)

    override val premiumContainer: ViewGroup
        get() = findViewById(R.id.premiumContainer)

    override val premiumPlusContainer: ViewGroup
        get() = findViewById(R.id.premiumPlusContainer)

    init {
        LayoutInflater.from(context).inflate(R.layout.cell_pack_header_row, this, true)

        bindViews()
    }

    /**
     * products[0] is read unconditionally, so an empty product list fails here during
     * construction; columns without a product keep whatever text the layout gives them.
     */
    private fun bindViews() {
        val packFree = findViewById<TextView>(R.id.packFree)
        packFree.text = headerModel.products[0].name

        if (headerModel.products.size >= 2) {

            val packPremium = findViewById<TextView>(R.id.packPremium)
            packPremium.text = headerModel.products[1].name
        }

        if (headerModel.products.size >= 3) {

            val packPremiumPlus = findViewById<TextView>(R.id.packPremiumPlus)
            packPremiumPlus.text = headerModel.products[2].name
        }
    }

}
