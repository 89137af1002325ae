/*
 * Pairs a carrier number and country, read from JSON keys carrierId and country.
 */
package com.fentatix.commons.model

import com.google.gson.annotations.SerializedName

data class Info(@SerializedName("carrierId") val carrier: Int, @SerializedName("country") val country: String)
