/*
 * Declares what the pack-selection screen observes and calls: pack rows, clause text and the
 * selected product, plus a reload trigger and a per-plan channel lookup.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.tvpauth.PackAttributeRowModel

abstract class SelectPackFragmentViewModel : ViewModel() {
    abstract val packRows: LiveData<SelectPackFragmentViewModelImpl.ResponseWrapper<List<PackAttributeRowModel>>>
    abstract val clause: LiveData<String>
    abstract val selectedProduct: LiveData<AvailablePacksResponse.Product>

    abstract fun loadPacks()
    abstract fun getChannelsForPlan(plan: String): ArrayList<Channel>

    /**
     * If this is set before packs load, the implementation preselects a pack that carries this
     * channel.
     */
    var selectedChannel: Channel? = null

    val flagLiveData = MutableLiveData<Boolean>()

    /**
     * This is applied to the first product on every load.
     */
    var firstPackVisible: Boolean = true
}
