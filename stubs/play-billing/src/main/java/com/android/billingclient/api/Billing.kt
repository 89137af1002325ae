// Stand-in for Google Play Billing 4.x (there is no Play Store on this machine). It answers
// UNPAID: the connection succeeds, offers are listed, and a purchase flow ends with
// USER_CANCELED and no purchase. Only a test may make it pay, through PlayStoreStandIn.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** The state of the stand-in store: what a test set, nothing else. */
object PlayStoreStandIn {
    /** When true, the next purchase flow succeeds. Only tests set it. */
    @JvmStatic
    var payNextPurchase = false

    /** Purchases made in this process, by purchase token. */
    @JvmStatic
    val purchases = LinkedHashMap<String, Purchase>()

    @JvmStatic
    fun reset() {
        payNextPurchase = false
        purchases.clear()
    }
}

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult{$responseCode, $debugMessage}"

    class Builder internal constructor() {
        private var code = BillingClient.BillingResponseCode.OK
        private var message = ""
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun setDebugMessage(message: String) = apply { this.message = message }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
        internal fun of(code: Int, message: String = "") = BillingResult(code, message)
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val title: String get() = json.optString("title")
    override fun toString() = "SkuDetails: $originalJson"
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val purchaseToken: String get() = json.optString("purchaseToken")
    val orderId: String get() = json.optString("orderId")
    val skus: ArrayList<String> get() = arrayListOf(json.optString("productId"))
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 0) == 0) PurchaseState.PURCHASED else PurchaseState.PENDING
    /**
     * Acknowledging changes this same object in place here, whereas the library's Purchase only
     * reads the flag from its JSON, so there an acknowledgement shows only in purchases fetched
     * later.
     */
    var isAcknowledged: Boolean = json.optBoolean("acknowledged", false)
        internal set
    override fun toString() = "Purchase. Json: $originalJson"

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String?>) = apply { this.skus = skus.filterNotNull() }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String?) {
    class Builder internal constructor() {
        private var token: String? = null
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    val isReady: Boolean get() = connected

    fun startConnection(stateListener: BillingClientStateListener) {
        connected = true
        main.post { stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        connected = false
    }

    /**
     * The listener runs on the calling thread before this returns, whereas the library answers
     * asynchronously once the store has replied.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        val result = skuDetailsFor(params)
        responseListener.onSkuDetailsResponse(result.billingResult, result.skuDetailsList)
    }

    internal fun skuDetailsFor(params: SkuDetailsParams): SkuDetailsResult {
        if (!connected) return SkuDetailsResult(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED), null)
        val list = params.skusList.map { sku ->
            SkuDetails(JSONObject().put("productId", sku).put("type", params.skuType)
                .put("title", sku).put("price", "").toString())
        }
        return SkuDetailsResult(BillingResult.of(BillingResponseCode.OK), list)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED)
        val details = params.skuDetails ?: return BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "no SkuDetails")
        if (PlayStoreStandIn.payNextPurchase) {
            PlayStoreStandIn.payNextPurchase = false
            val token = "token-" + System.nanoTime()
            val purchase = Purchase(JSONObject().put("productId", details.sku).put("purchaseToken", token)
                .put("orderId", "GPA.$token").put("purchaseState", 0).put("acknowledged", false).toString(), "")
            PlayStoreStandIn.purchases[token] = purchase
            main.post { listener?.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK), listOf(purchase)) }
        } else {
            main.post { listener?.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "not paid"), null) }
        }
        return BillingResult.of(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        responseListener.onAcknowledgePurchaseResponse(acknowledge(params))
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        val purchase = PlayStoreStandIn.purchases[params.purchaseToken]
            ?: return BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED)
        purchase.isAcknowledged = true
        return BillingResult.of(BillingResponseCode.OK)
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * This stub builds without checks, whereas the library's build() throws
         * IllegalArgumentException when no listener was set or pending purchases were not enabled.
         */
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        /**
         * The context is ignored here, whereas the library keeps it to bind to the Play Store
         * service.
         */
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

/**
 * This stub never suspends and computes the result on the caller's thread, whereas the library's
 * version waits for the store's reply.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = skuDetailsFor(params)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)
