/*
 * Holds a banner's label and its position, read from the JSON key "class".
 */
package com.fentatix.commons.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Banner(
    val label: String,
    @SerializedName("class")
    val bannerClass: BannerClass
) : Serializable
