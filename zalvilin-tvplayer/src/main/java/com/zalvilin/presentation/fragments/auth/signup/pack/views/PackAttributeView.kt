/*
 * Comparison-table row for one benefit, showing a header text plus one cell per pack column, where
 * each cell shows either its text or a tick icon depending on the column type. The layout is
 * inflated and bound once in init, before the base class wires visibility and clicks on attach.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.tvpauth.PackBenefitRowModel

class PackAttributeView(
    context: Context,
    private val benefitModel: PackBenefitRowModel
) : BasePackView(context, benefitModel) {

    /**
     * Looked up on every access rather than cached; this works because init inflates
     * cell_pack_attribute_row, which holds these ids, into this view.
     */
    override val freeContainer: ViewGroup
        get() = findViewById(R.id.freeContainer)

    override val premiumContainer: ViewGroup
        get() = findViewById(R.id.premiumContainer)

    override val premiumPlusContainer: ViewGroup
        get() = findViewById(R.id.premiumPlusContainer)

    init {
        LayoutInflater.from(context).inflate(R.layout.cell_pack_attribute_row, this, true)

        bindViews()
    }

    private fun bindViews() {
        val header = findViewById<TextView>(R.id.header)
        header.text = benefitModel.benefit.header

        val packFree = findViewById<TextView>(R.id.packFree)
        packFree.text = benefitModel.benefit.columns[0].value

        // Columns are bound only up to the product count, so benefit.columns needs at least as
        // many entries as there are products; index 0 is always read.
        if (benefitModel.products.size >= 2) {
            val packPremium = findViewById<TextView>(R.id.packPremium)
            packPremium.text = benefitModel.benefit.columns[1].value

            bindColumn(
                findViewById<TextView>(R.id.packPremium),
                findViewById<AppCompatImageView>(R.id.tickPremium),
                benefitModel.benefit.columns[1]
            )
        }

        if (benefitModel.products.size >= 3) {
            val packPremiumPlus = findViewById<TextView>(R.id.packPremiumPlus)
            packPremiumPlus.text = benefitModel.benefit.columns[2].value

            bindColumn(
                findViewById<TextView>(R.id.packPremiumPlus),
                findViewById<AppCompatImageView>(R.id.tickPremiumPlus),
                benefitModel.benefit.columns[2]
            )
        }


        // The free column is bound last, but like the others its final state is decided by
        // bindColumn.
        bindColumn(
            findViewById<TextView>(R.id.packFree),
            findViewById<AppCompatImageView>(R.id.tickFree),
            benefitModel.benefit.columns[0]
        )

    }

    private fun bindColumn(
        textView: TextView,
        tickView: ImageView,
        column: AvailablePacksResponse.Benefit.Column
    ) {
        // TICK hides the text and shows the tick; every other type shows column.value as text and
        // hides the tick, so text assigned earlier in bindViews to a tick column is never visible.
        when (column.type) {
            AvailablePacksResponse.Benefit.Column.Type.TICK -> {
                textView.visibility = View.GONE
                tickView.visibility = View.VISIBLE
            }

            else -> {
                textView.visibility = View.VISIBLE
                tickView.visibility = View.GONE
                textView.text = column.value
            }
        }
    }

}
