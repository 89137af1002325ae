/*
 * Lists six banner positions; each constant's value equals its Gson name, so from() can map a raw
 * string back to a constant.
 */
package com.fentatix.commons.model

import com.google.gson.annotations.SerializedName

enum class BannerClass(val value: String) {
    @SerializedName("topLeft")
    TOP_LEFT("topLeft"),

    @SerializedName("topRight")
    TOP_RIGHT("topRight"),

    @SerializedName("topCenter")
    TOP_CENTER("topCenter"),

    @SerializedName("bottomLeft")
    BOTTOM_LEFT("bottomLeft"),

    @SerializedName("bottomRight")
    BOTTOM_RIGHT("bottomRight"),

    @SerializedName("bottomCenter")
    BOTTOM_CENTER("bottomCenter");

    companion object {
        /**
         * Returns null when no value matches exactly, since matching is case-sensitive.
         */
        fun from(value: String): BannerClass? {
            return values().find { it.value == value }
        }
    }
}
