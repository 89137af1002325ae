/*
 * Loads the available packs, picks a default product and publishes header and benefit rows that
 * all share the selected-product LiveData. Packs are fetched the first time packRows is read, or
 * on demand through loadPacks, and results arrive on the main thread. Per-plan channel lists are
 * built synchronously from the catch-up channel stream and the repository's cached packs.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.data.datasources.remote.models.Startup
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.CatchUpRepository
import com.zalvilin.common.tvpauth.PackAttributeRowModel
import com.zalvilin.common.tvpauth.PackBenefitRowModel
import com.zalvilin.common.tvpauth.PackHeaderModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

class SelectPackFragmentViewModelImpl constructor(
    private val authRepository: AuthRepository,
    private val catchUpRepository: CatchUpRepository,
    private val startup: Startup,
) :
    SelectPackFragmentViewModel() {
    override val selectedProduct: LiveData<AvailablePacksResponse.Product>
        get() = selectedProductLiveData
    val selectedProductLiveData = MutableLiveData<AvailablePacksResponse.Product>()

    private val mutablePackRows = MutableLiveData<ResponseWrapper<List<PackAttributeRowModel>>>()
    /**
     * Reading packRows while it holds no value starts a fetch. Once a success or error wrapper is
     * set, later reads just return the LiveData.
     */
    override val packRows: LiveData<ResponseWrapper<List<PackAttributeRowModel>>>
        get() {
            if (mutablePackRows.value == null) {
                fetchPacks()
            }
            return mutablePackRows
        }

    private val mutableClause = MutableLiveData<String>()
    override val clause: LiveData<String>
        get() = mutableClause

    override fun loadPacks() {
        fetchPacks()
    }

    @SuppressLint("CheckResult")
    private fun fetchPacks() {
        authRepository.fetchAvailablePacks(startup.getUrlPacksConfig())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    selectDefaultProduct(response.products)
                    // Runs on every load, so a change to firstPackVisible takes effect on the next
                    // fetch.
                    applyFirstPackVisibility(response.products)
                    mutableClause.setValue(response.clause)
                    val list = arrayListOf<PackAttributeRowModel>()
                    // Row 0 is always the header, followed by one benefit row per benefit. All
                    // rows share selectedProductLiveData, which was set just above, so every row
                    // sees the same selection.
                    list.add(PackHeaderModel(selectedProductLiveData, response.products))
                    response.benefits.forEach { benefit ->
                        list.add(
                            PackBenefitRowModel(
                                benefit,
                                selectedProductLiveData,
                                response.products
                            )
                        )
                    }
                    mutablePackRows.setValue(ResponseWrapper(list))
                },
                { e ->
                    Timber.w(e)
                    // On failure the wrapper has null data and carries the error, so observers
                    // must check error before using data.
                    mutablePackRows.setValue(ResponseWrapper(null, e))
                }
            )
    }

    private fun applyFirstPackVisibility(list: List<AvailablePacksResponse.Product>) {
        // Expects at least one product, because index 0 is read directly.
        val freePack = list[0]
        freePack.hidden = !firstPackVisible
    }

    // Prefers a pack after the first one that carries the selected channel; otherwise defaults to the second pack.
    private fun selectDefaultProduct(list: List<AvailablePacksResponse.Product>) {
        if (selectedChannel != null) {
            val channelAddonCode = authRepository.getAddonCodesForChannel(selectedChannel?.id.toString())
            // Index 0 is never matched by channel. For example, products [free, A, B] with addon
            // codes [B] select B.
            for (i in 1 until list.size) {
                for (channelCode in channelAddonCode) {
                    if (list[i].code == channelCode) {
                        selectedProductLiveData.setValue(list[i])
                        return
                    }
                }
            }
        }

        // Runs only when nothing was selected before, so a reload with no channel match keeps the
        // earlier choice. A one-product list falls back to index 0.
        if (selectedProductLiveData.value == null) {
            if (list.size >= 2) {
                selectedProductLiveData.setValue(list[1])
            } else {
                selectedProductLiveData.setValue(list[0])
            }
        }
    }

    /**
     * Collects the channel entries of every cached pack whose addon code is essential, blocking
     * until the list is built.
     */
    private fun getEssentialChannelIds() = Observable.fromIterable(authRepository.cachedPacks)
        .filter { pack -> pack.addonCode == "essential" }
        .flatMap { pack -> Observable.fromIterable(pack.channels) }.toList().blockingGet()

    private fun getPlanChannelIds(plan: String) = Observable.fromIterable(authRepository.cachedPacks)
        .filter { pack -> pack.addonCode == plan }
        .flatMap { pack -> Observable.fromIterable(pack.channels) }.toList().blockingGet()

    @SuppressLint("CheckResult")
    override fun getChannelsForPlan(plan: String): ArrayList<Channel> {
        // blockingGet below blocks the caller until channels completes.
        val channels = catchUpRepository.channels
            .flatMapIterable { channels -> channels }
            .filter { channel -> channel.status() == "enabled" }

        // The plan's ids are rebuilt from the cached packs for each channel tested, and they are
        // matched against the channel id as text.
        val packChannels = channels
            .filter { channel -> getPlanChannelIds(plan).contains(channel.id.toString()) }

        val essentialChannels = channels
            .filter { channel -> getEssentialChannelIds().contains(channel.id.toString()) }

        // Plan channels come first, then essential ones. A channel in both lists appears twice,
        // and the channels stream is subscribed once per branch.
        return Observable.concat(
            packChannels,
            essentialChannels
        ).toList().blockingGet() as ArrayList<Channel>
    }

    /**
     * On success the data is set and the error is null. On failure the data is null and the error
     * is set.
     */
    class ResponseWrapper<T>(val data: T? = null, val error: Throwable? = null)
}
