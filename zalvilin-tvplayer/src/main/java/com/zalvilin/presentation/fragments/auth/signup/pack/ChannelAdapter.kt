/*
 * Shows channels as a list of logo images. Each row inflates item_channel_image, and binding loads
 * that channel's composite logo into the row's channelImage view with Glide. The adapter only
 * reads the list it was given and keeps no other state.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalvilin.R
import com.zalvilin.common.data.datasources.remote.models.Channel

class ChannelAdapter(private val channels: List<Channel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_channel_image, parent, false)
        return ChannelImageViewHolder(view)
    }

    inner class ChannelImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * The image view is looked up again on every bind because the holder keeps no view reference.
     * The position indexes straight into channels.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(channels[position].logo?.composite)
            .into(holder.itemView.findViewById<ImageView>(R.id.channelImage));
    }

    override fun getItemCount(): Int {
        return channels.size
    }
}
