/*
 * Header row model that carries only its base class's selected-product LiveData and product list.
 */
package com.zalvilin.common.tvpauth

import androidx.lifecycle.MutableLiveData
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse.Product

class PackHeaderModel(selectedPack: MutableLiveData<Product>, products: List<Product>) :
    PackAttributeRowModel(selectedPack, products)
