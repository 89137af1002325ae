/*
 * Pack row model that adds one Benefit to the selected-product LiveData and product list kept by
 * its base class.
 */
package com.zalvilin.common.tvpauth

import androidx.lifecycle.MutableLiveData
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse.Benefit
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse.Product

class PackBenefitRowModel(
    val benefit: Benefit,
    selectedPack: MutableLiveData<Product>,
    products: List<Product>
) : PackAttributeRowModel(selectedPack, products) {

}
