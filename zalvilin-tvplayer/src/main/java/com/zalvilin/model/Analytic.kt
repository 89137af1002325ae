/*
 * Analytic carries analytics values for name-based JSON serialization: twenty nullable extra-param
 * strings under dotted keys, plus account code, integration, content title and username.
 * setYouboraExtraParams fills the twenty extra params from a Youbora Options object and leaves the
 * other four fields untouched, so those are set through their own setters.
 */
package com.zalvilin.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.npaw.youbora.lib6.plugin.Options

/**
 * Keeps the class and field names from being stripped or renamed by shrinking, so name-based
 * serialization still sees them.
 */
@Keep
class Analytic {
    /**
     * Dotted wire keys: extraparamN serializes as "extraparam.N", for N from 1 to 20.
     */
    @SerializedName("extraparam.1")
    var extraparam1: String? = null

    /**
     * All fields start as null. Under Gson's default settings, null fields are left out of the
     * output, so an unset extra param adds no key at all.
     */
    @SerializedName("extraparam.2")
    var extraparam2: String? = null

    @SerializedName("extraparam.3")
    var extraparam3: String? = null

    @SerializedName("extraparam.4")
    var extraparam4: String? = null

    @SerializedName("extraparam.5")
    var extraparam5: String? = null

    @SerializedName("extraparam.6")
    var extraparam6: String? = null

    @SerializedName("extraparam.7")
    var extraparam7: String? = null

    @SerializedName("extraparam.8")
    var extraparam8: String? = null

    @SerializedName("extraparam.9")
    var extraparam9: String? = null

    @SerializedName("extraparam.10")
    var extraparam10: String? = null

    @SerializedName("extraparam.11")
    var extraparam11: String? = null

    @SerializedName("extraparam.12")
    var extraparam12: String? = null

    @SerializedName("extraparam.13")
    var extraparam13: String? = null

    @SerializedName("extraparam.14")
    var extraparam14: String? = null

    @SerializedName("extraparam.15")
    var extraparam15: String? = null

    @SerializedName("extraparam.16")
    var extraparam16: String? = null

    @SerializedName("extraparam.17")
    var extraparam17: String? = null

    @SerializedName("extraparam.18")
    var extraparam18: String? = null

    @SerializedName("extraparam.19")
    var extraparam19: String? = null

    @SerializedName("extraparam.20")
    var extraparam20: String? = null



    var accountCode: String? = null
    var integration: String? = null
    var contentTitle: String? = null
    var username: String? = null

    /**
     * Copies the twenty extra params from the options, the nth getter going to extraparamN. Every
     * field is overwritten, so earlier values are lost even if the option has none.
     */
    fun setYouboraExtraParams(youboraOptions: Options) {
        // Each custom dimension is read once, at call time. For example, if
        // contentCustomDimension7 is "live", extraparam7 becomes "live" and serializes as
        // "extraparam.7".
        extraparam1 = youboraOptions.contentCustomDimension1
        extraparam2 = youboraOptions.contentCustomDimension2
        extraparam3 = youboraOptions.contentCustomDimension3
        extraparam4 = youboraOptions.contentCustomDimension4
        extraparam5 = youboraOptions.contentCustomDimension5
        extraparam6 = youboraOptions.contentCustomDimension6
        extraparam7 = youboraOptions.contentCustomDimension7
        extraparam8 = youboraOptions.contentCustomDimension8
        extraparam9 = youboraOptions.contentCustomDimension9
        extraparam10 = youboraOptions.contentCustomDimension10
        extraparam11 = youboraOptions.contentCustomDimension11
        extraparam12 = youboraOptions.contentCustomDimension12
        extraparam13 = youboraOptions.contentCustomDimension13
        extraparam14 = youboraOptions.contentCustomDimension14
        extraparam15 = youboraOptions.contentCustomDimension15
        extraparam16 = youboraOptions.contentCustomDimension16

        extraparam17 = youboraOptions.contentCustomDimension17
        extraparam18 = youboraOptions.contentCustomDimension18
        extraparam19 = youboraOptions.contentCustomDimension19
        // Later changes to the options object do not reach this instance until the method runs
        // again.
        extraparam20 = youboraOptions.contentCustomDimension20

    }
}
