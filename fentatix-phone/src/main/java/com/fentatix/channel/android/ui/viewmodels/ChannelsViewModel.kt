/*
 * Exposes ChannelRepository to the UI as a live list of all channels plus a direct, non-observed
 * lookup of one channel by sku.
 */
package com.fentatix.channel.android.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fentatix.commons.database.Channel
import com.fentatix.commons.database.ChannelRepository

class ChannelsViewModel(private val repository: ChannelRepository) : ViewModel() {
    val channels: LiveData<List<Channel>> = repository.all

    fun getBySku(sku: String): Channel{
        return repository.get(sku)
    }

}
