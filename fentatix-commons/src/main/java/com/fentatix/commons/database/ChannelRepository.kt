/*
 * Wraps ChannelDAO for callers. It exposes the observable channel list and single-channel lookup,
 * and inserts new channels from a coroutine so callers need not suspend.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelRepository(private val channelDAO: ChannelDAO) {

    val all: LiveData<List<Channel>> = channelDAO.getAll()

    fun get(sku : String) = channelDAO.get(sku)

    fun buildChannel(sku: String, name: String, desc: String, logo: String, cover: String, order: Int) {
        // A fresh scope is made on each call, and nothing cancels the launched insert.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val channel = Channel(sku, name, desc, logo, cover, order)
            channelDAO.insert(channel)
        }
    }

}
