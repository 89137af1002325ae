/*
 * Base for pack rows, holding the product list and a shared selected-product LiveData.
 */
package com.zalvilin.common.tvpauth

import androidx.lifecycle.MutableLiveData
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse.Product

abstract class PackAttributeRowModel(val selectedPack: MutableLiveData<Product>, val products: List<Product>) {
}
