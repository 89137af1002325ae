/*
 * Comparison-table row that lists the channels in each paid pack as a grid of logos. The free
 * column only shows its text. When enough products exist, the premium and premium plus columns
 * each get an underlined "view all" label and a logo grid built from a comma-separated list of
 * channel ids in benefit.columns. Tapping either the label or the grid reports that column's
 * product to clickListener, while selection and disabled handling come from BasePackView.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.tvpauth.PackAttributeRowModel
import com.zalvilin.common.utils.Utils

class PackChannelsView(
    context: Context,
    private val benefit: AvailablePacksResponse.Benefit,
    private val model: PackAttributeRowModel,
) : BasePackView(context, model) {

    override val freeContainer: ViewGroup
        get() = findViewById(R.id.freeContainer)

    override val premiumContainer: ViewGroup
        get() = findViewById(R.id.premiumContainer)

    override val premiumPlusContainer: ViewGroup
        get() = findViewById(R.id.premiumPlusContainer)

    /**
     * Read at click time, so it can be assigned after construction; while it is null, taps on the
     * labels and grids do nothing.
     */
    var clickListener: ViewChannelsClickedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cell_pack_channels_row, this, true)

        bindViews()
    }

    private fun bindViews() {
        val packFree = findViewById<TextView>(R.id.packFree)
        packFree.text = benefit.columns[0].value

        // A single span instance covering the whole text, from 0 to its length, is shared by both
        // labels; the labels get this text even when their column is hidden.
        val string = SpannableString(context.getString(R.string.view_all))
        string.setSpan(UnderlineSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.viewAllPremium).text = string
        findViewById<TextView>(R.id.viewAllPremiumPlus).text = string

        val inflater = LayoutInflater.from(context)

        // Index 1 is premium. The products come from model but the channel lists come from
        // benefit, so benefit.columns must have an entry at every index used here.
        if (model.products.size >= 2) {
            findViewById<TextView>(R.id.viewAllPremium).setOnClickListener {
                clickListener?.onChannelClicked(model.products[1])
            }
            findViewById<GridLayout>(R.id.premiumChannelGrid).setOnClickListener {
                clickListener?.onChannelClicked(model.products[1])
            }
            // Splitting does not trim, so for a value like "a, b" the second id keeps its leading
            // space; an empty value still yields one empty id and therefore one logo view.
            benefit.columns[1].value.split(",").forEach { channel ->
                val imageView = inflater.inflate(
                    R.layout.cell_channel_logo,
                    findViewById<GridLayout>(R.id.premiumChannelGrid),
                    false
                ) as ImageView
                // Each id replaces the {id} placeholder in the path appended to the assets host,
                // giving one image URL per channel, which Glide loads asynchronously into the
                // view.
                Glide.with(context).load(
                    (Utils.assetsHost() + "/common/logos/256/Colour/{id}.png").replace("{id}", channel)
                ).into(imageView)

                // The logo is attached here because inflate was called with attachToRoot false,
                // which only borrowed the grid's layout params; the logos appear in the order of
                // the list.
                findViewById<GridLayout>(R.id.premiumChannelGrid).addView(imageView)

            }
        }
        // Same wiring for the premium plus column at index 2. Because bindViews runs only in init,
        // each grid is filled exactly once.
        if (model.products.size >= 3) {
            findViewById<TextView>(R.id.viewAllPremiumPlus).setOnClickListener {
                clickListener?.onChannelClicked(model.products[2])
            }
            findViewById<GridLayout>(R.id.premiumPlusChannelGrid).setOnClickListener {
                clickListener?.onChannelClicked(model.products[2])
            }
            benefit.columns[2].value.split(",").forEach { channel ->
                val imageView = inflater.inflate(
                    R.layout.cell_channel_logo,
                    findViewById<GridLayout>(R.id.premiumPlusChannelGrid),
                    false
                ) as ImageView
                Glide.with(context).load(
                    (Utils.assetsHost() + "/common/logos/256/Colour/{id}.png").replace("{id}", channel)
                ).into(imageView)

                findViewById<GridLayout>(R.id.premiumPlusChannelGrid).addView(imageView)

            }
        }
    }

    interface ViewChannelsClickedListener {
        fun onChannelClicked(product: AvailablePacksResponse.Product)
    }
}
