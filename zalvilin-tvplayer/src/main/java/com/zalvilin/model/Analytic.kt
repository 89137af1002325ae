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
        extraparam1 = youboraOptions.P()
        extraparam2 = youboraOptions.Q()
        extraparam3 = youboraOptions.R()
        extraparam4 = youboraOptions.S()
        extraparam5 = youboraOptions.T()
        extraparam6 = youboraOptions.U()
        extraparam7 = youboraOptions.V()
        extraparam8 = youboraOptions.W()
        extraparam9 = youboraOptions.X()
        extraparam10 = youboraOptions.Y()
        extraparam11 = youboraOptions.Z()
        extraparam12 = youboraOptions.aa()
        extraparam13 = youboraOptions.ab()
        extraparam14 = youboraOptions.ac()
        extraparam15 = youboraOptions.ad()
        extraparam16 = youboraOptions.ae()

        extraparam17 = youboraOptions.af()
        extraparam18 = youboraOptions.ag()
        extraparam19 = youboraOptions.ah()
        extraparam20 = youboraOptions.ai()

    }
}
