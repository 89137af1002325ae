package com.zalvilin

import com.zalvilin.common.data.datasources.remote.models.Startup

/**
 * Play subscription SKUs of the handset app. They are the plan codes the backend reports
 * (see FirebaseReporter.reportAccount).
 */
object IAPConstants {

    /** Every SKU the billing service is set up with and restores. */
    @JvmField
    val skus: List<String> = listOf("plus", "plusannual", "starter", "annual-starter", "plus-max",
            "annual-plus-max", "premium-monthly", "premiumplus-monthly", "kids")

    /** The SKUs whose plans include recordings. */
    @JvmField
    val SUBSCRIPTION_SKUS: List<String> = listOf("plus-max", "annual-plus-max", "premium-monthly",
            "premiumplus-monthly")

    /** The SKU an upgrade subscribes to after a restore: the plan startup promotes (monthly max). */
    @JvmStatic
    fun getActiveIAP(startup: Startup?): String = "plus-max"
}
