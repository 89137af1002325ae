/*
 * Runs subscription purchases for the app through Google Play Billing, or through the Amazon
 * PurchasingService on Amazon-branded devices. On other devices onCreate builds a BillingClient
 * and connects it. Once setup succeeds, it queries subscription details for the monthly and yearly
 * offer ids in preferences and caches them in skusResult. createBillingSession asks the backend
 * for a billing session id and stores it, then either starts the purchase flow through doBilling
 * or sends an existing purchase through handlePurchase. Purchases reported by Google go through
 * onPurchasesUpdated to handlePurchase, which posts the signed purchase to the backend; success
 * acknowledges it, stores access and broadcasts "userStatusChanged". The isProcessing flag lets
 * only one backend verification run at a time.
 */
package com.fentatix.commons.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fentatix.commons.model.AlefError
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.network.RetrofitException
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.amazon.device.iap.PurchasingService
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

open class IAPBillingFragment : Fragment(), PurchasesUpdatedListener {
    /**
     * Shared by every method below for tokens, offer ids, the site id and the billing session id.
     */
    val preferences = ProjectPreferences.getInstance(context)

    protected lateinit var stringHelper: StringHelper
    /**
     * Stays null on Amazon devices, because onCreate skips initializeBillingClient there.
     */
    internal var billingClient: BillingClient? = null
    /**
     * Set while a backend verification is in flight and cleared in both of its callbacks. A
     * purchase delivered meanwhile is dropped, not queued.
     */
    private var isProcessing = false
    /**
     * Written by querySkuDetails after the connection is ready and read by doBilling. A purchase
     * asked for before that query returns finds no details.
     */
    private var skusResult: SkuDetailsResult? = null

    /**
     * Gives the builder a listener object; it logs and forwards to this fragment's own
     * onPurchasesUpdated.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        HCNXLog.w(TAG, "PurchasesUpdatedListener onPurchases Updated $billingResult  $purchases")
        onPurchasesUpdated(billingResult, purchases)
    }
    /**
     * Only logs; the details used for purchases come from the suspend query in querySkuDetails.
     */
    private val skuDetailsResponseListener = SkuDetailsResponseListener { billingResult, skusResult ->
        HCNXLog.w(TAG, "skuDetailsResponse $billingResult  $skusResult")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before handlePurchase's error path, which reads stringHelper.error.
        stringHelper = StringHelper.getInstance(requireContext())
        //IAP
        if (!Build.BRAND.equals("amazon", ignoreCase = true)) {
            initializeBillingClient()
        }
        // Token values are not written to the log, only whether they are present
        Log.w(TAG, "appToken: " + (preferences.getAppToken() != null) + "   visitToken: " + (preferences.getVisitToken() != null) + "  userToken: " + (preferences.getUserToken() != null) + " " +
                "identity " + preferences.getIdentityId().toString())
    }

    protected fun doBilling(sku: String, billingSessId: String?) {
        HCNXLog.i(TAG, "purchase $sku  ${skusResult?.skuDetailsList}")
        if (!Build.BRAND.equals("amazon", ignoreCase = true)) {
            val skusList = skusResult?.skuDetailsList
            // With no cached details, the failure is only logged; no flow starts and the user sees
            // no message.
            if (skusList != null && skusList.isNotEmpty()) {
                for (skuDetails in skusList)
                    with(skuDetails) {
                        HCNXLog.i(TAG, "purchase: $skuDetails")
                        // The requested sku is compared against every cached entry, and each match
                        // launches the purchase flow.
                        if (this.sku == sku) {
                            launchGooglePurchaseFlow(skuDetails, billingSessId)
                        }
                    }

            } else {
                HCNXLog.e(TAG, "skusResult null $skusResult")
            }
        } else {
            // The returned request id is only logged here.
            val requestId = PurchasingService.purchase(sku)
            HCNXLog.i(TAG, "PurchasingService purchase $sku requestId: $requestId")
        }
    }

    private fun launchGooglePurchaseFlow(skuDetails: SkuDetails, billingSessId: String?) {
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        // The response code is null when billingClient is null, and it is only logged.
        val responseCode = billingClient?.launchBillingFlow(requireActivity(), billingFlowParams)?.responseCode
        HCNXLog.w(TAG, "launchGooglePurchaseFlow " + skuDetails + " " + " " + responseCode)

    }

    private fun showError(message: String?) {
        // Toasts must be shown on the main thread, and callers such as the billing listener may
        // run elsewhere.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * With bill null, a successful session call leads to doBilling(offer, sessionId). With bill
     * non-null, it leads to handlePurchase(bill). On failure, only the bill-null case still
     * proceeds.
     */
    fun createBillingSession(offerId: Int, offer: String, bill: Purchase?) {
        HCNXLog.i(TAG, "createBillingSession $offerId  $offer")
        val jo = JsonObject()
        jo.addProperty("offerId", offerId)
        jo.addProperty("visitToken", preferences.visitToken)
        val json = jo.toString()
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(mediaType)
        RequestHelper.getInstance(context).alefAPI.createSession(preferences.siteId.toString(), body).subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(billingSessId: String) {
                HCNXLog.i(TAG, "onNext createSession $billingSessId")
                // Saved before handlePurchase runs, because handlePurchase reads the session id
                // from preferences, not from this callback.
                preferences.setKeyBillSession(billingSessId)
                if (bill != null) {
                    handlePurchase(bill)
                } else {
                    doBilling(offer, billingSessId)
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                HCNXLog.e(TAG, "onError while createSession")
                showError("onError while createSession")
                // A new purchase still goes ahead without a session id. A pending bill is not
                // retried.
                if (bill == null) doBilling(offer, null)
            }

            override fun onComplete() {}
        })
    }


    private fun initializeBillingClient() {
        // The library requires enablePendingPurchases before build. Purchase results are delivered
        // to purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(requireActivity()).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        establishConnection()
    }

    private fun establishConnection() {
        HCNXLog.i(TAG, "BillingClient establishConnection")
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                HCNXLog.i(TAG, "onBillingSetupFinished " + billingResult.responseCode + " " + billingResult.debugMessage)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // querySkuDetails is a suspend function, and the setup callback is not a
                    // coroutine, so it is launched here.
                    GlobalScope.launch { querySkuDetails() }
                }
            }

            // Only logged; the connection is not restarted here, and skusResult keeps any earlier
            // value.
            override fun onBillingServiceDisconnected() {
                HCNXLog.e(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    suspend fun querySkuDetails() {
        // Only non-null offer ids are added, so the list is empty when neither offer is set.
        val skuList = ArrayList<String?>()
        if (preferences.monthlyOffer != null) skuList.add(preferences.monthlyOffer)
        if (preferences.yearlyOffer != null) skuList.add(preferences.yearlyOffer)

        val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
        HCNXLog.i(TAG, "querySkuDetails $skuList")
        // The suspend query runs on the IO dispatcher, and its result replaces skusResult, which
        // doBilling later reads.
        withContext(Dispatchers.IO) {
            skusResult = billingClient?.querySkuDetails(params.build())
            HCNXLog.i(TAG, "querySkuDetails res " + skusResult.toString() + " ")
            if (skusResult?.skuDetailsList != null) {
                if (skusResult?.skuDetailsList != null && !skusResult?.skuDetailsList.isNullOrEmpty()) {
                    val sku = skusResult?.skuDetailsList?.get(0)
                    HCNXLog.i(TAG, "querySkuDetails sku: $sku ")
                }
            }
        }

        // Queries the same params again; this answer goes only to skuDetailsResponseListener,
        // which logs it.
        val result = billingClient!!.querySkuDetailsAsync(params.build(), skuDetailsResponseListener)
        HCNXLog.i(TAG, "querySkuDetails result: $result")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        HCNXLog.w(TAG, "onPurchasesUpdated  " + billingResult.responseCode + " " + billingResult.debugMessage + "  " + purchases)

        val responseCode = billingResult.responseCode
        // An OK code with a null list fails this test and also the cancel test, so it reaches the
        // else branch and shows the debug message.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Each purchase goes to handlePurchase in turn; while one is being verified, the
                // rest return early because of isProcessing.
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            HCNXLog.e(TAG, "user cancelled!")
        } else {
            // Handle any other error codes.
            HCNXLog.e(TAG, "onPurchasesUpdated Billing error " + billingResult.responseCode + "  " + billingResult.debugMessage)
            showError(billingResult.debugMessage)
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        HCNXLog.w(TAG, "handlePurchase $purchase")
        // The guard is reset only in the backend callbacks, so it stays set until the request
        // finishes.
        if (isProcessing) {
            HCNXLog.e(TAG, "handlePurchase isProcessing $purchase")
            return
        }
        isProcessing = true

        // Only one purchase is sent per request, so its index is always 0.
        val orderIndex = 0
        val json = JSONObject()
        // The session id is the one createBillingSession stored; if that never ran, it is whatever
        // preferences holds.
        json.put("sessionId", preferences.billingSessId())
        json.put("nextLink", "")
        val data = JSONArray()
        val dataJ = JSONObject()
        dataJ.put("signature", purchase.signature)
        // The backend receives the raw purchase JSON with its signature, so it can check the
        // purchase itself.
        dataJ.put("signed_data", purchase.originalJson)
        dataJ.put("orderIndex", orderIndex)
        data.put(dataJ)
        json.put("requests", data)
        HCNXLog.i(TAG, "handlePurchase JSON: $json ")

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toString().toRequestBody(mediaType)

        RequestHelper.getInstance(context).billingSubscriptionGoogle(body, object : RequestCallback<Boolean?> {
            override fun onNext(result: Boolean?) {
                HCNXLog.i(TAG, "onNext billingSubscription $result")
                // The purchase is acknowledged only after the backend accepts it. Acknowledgement
                // runs in its own coroutine, so onBillingOk does not wait for it.
                consumePurchase(purchase)
                isProcessing = false
                onBillingOk()
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                isProcessing = false
                // The generic error toast appears here, before handleBillingError looks at the
                // backend error body.
                showError(stringHelper.error)
                handleBillingError(t, purchase)
                HCNXLog.e(TAG, "onError billingSubscription")
            }

        })
    }

    // Acknowledges a purchased item that has not been acknowledged yet
    private fun consumePurchase(purchase: Purchase) {
        HCNXLog.w(TAG, "consumePurchase $purchase ${purchase.purchaseState}")
        GlobalScope.launch {
            // Only purchased, not yet acknowledged items are acknowledged; pending or already
            // acknowledged ones are only logged.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                val consumeResult = withContext(Dispatchers.IO) {
                    // Uses the suspend extension on the IO dispatcher. The !! assumes the Google
                    // client exists, which holds on the non-Amazon path that delivers these
                    // purchases.
                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build())
                }
                HCNXLog.w(TAG, "consumed " + consumeResult.responseCode + " " + consumeResult.debugMessage)
            } else {
                HCNXLog.w(TAG, "consumed purchase isAcknowledged ")
            }
        }
    }

    internal fun onBillingOk() {
        HCNXLog.w(TAG, "onBillingOk!")
        // Also written by handleBillingError when the backend reports an existing subscription.
        preferences.putAccesses(arrayListOf(1048))
        // Lets any local receiver of "userStatusChanged" react to the new access.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(Intent("userStatusChanged"))
    }

    private fun handleBillingError(t: Throwable?, purchase: Purchase) {
        var ApiError: AlefError? = null
        try {
            // The error body is parsed only when t is a RetrofitException; only an IOException
            // from reading the body is caught here.
            ApiError = (t as RetrofitException).getErrorBodyAs(AlefError::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
            HCNXLog.e(TAG, "Catch Billing onError $ApiError")
        }
        var message: String? = null
        var code = 0
        // code stays 0 unless the body has a subCode. For example, a subCode of "2000" gives code
        // 2000, which matches BILLING_YET_SUBSCRIBER.
        if(ApiError!=null) {
            if (ApiError.subCode != null) code = ApiError.subCode!!.toInt()
            message = if (ApiError.code != null) "$message" + "code: " + ApiError.code else message
            message += "subCode: $code"
            message = if (ApiError.message != null) "$message message: " + ApiError.message else message
        }
        HCNXLog.e(TAG, "BillingEnd onError $message")
        // The backend reporting an existing subscription counts as success: access is stored and
        // an unacknowledged purchase is acknowledged.
        if (code == BILLING_YET_SUBSCRIBER) {
            if (!purchase.isAcknowledged) {
                preferences.putAccesses(arrayListOf(1048))
                consumePurchase(purchase)
            }
        }

        // Switches to the main thread for both outcomes: an error toast for any other code, or
        // onBillingOk, which sends the broadcast, for code 2000.
        CoroutineScope(Dispatchers.Main).launch {
            if (code != BILLING_YET_SUBSCRIBER) {
                Toast.makeText(context, StringHelper.getInstance(requireContext()).error, Toast.LENGTH_LONG).show()
            } else {
                onBillingOk()
            }
        }
    }

    companion object {
        const val TAG = "IAPBillingFragment"

        /**
         * Compared with the integer subCode parsed in handleBillingError.
         */
        const val BILLING_YET_SUBSCRIBER = 2000
    }
}
