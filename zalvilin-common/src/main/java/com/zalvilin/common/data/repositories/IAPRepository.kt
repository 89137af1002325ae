/*
 * Connects the billing library to the backend for in-app subscriptions. The listener added by init
 * keeps the last matching restored receipt and signature. When the restore completes for a
 * logged-in user, sendReceipt posts them and reloads the account, and the outcome reaches
 * IAPLinkDeviceCallback on the main thread. SharedPrefDataSource supplies the token, receipt URL
 * and installation ID, and it stores packs and receipts.
 */
package com.zalvilin.common.data.repositories

import android.annotation.SuppressLint
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.PurchaseEvent
import com.jpardogo.inapp.PlatformBillingService
import com.jpardogo.inapp.SubscriptionServiceListener
import com.zalvilin.IAPConstants
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource
import com.zalvilin.common.data.datasources.remote.models.AccountData
import com.zalvilin.common.utils.FabricAnalytics
import com.zalvilin.common.utils.Utils
import com.zalvilin.common.utils.exceptions.CrashlyticsExceptionUtils
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils
import com.zalvilin.common.utils.truncate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import java.math.BigDecimal
import java.util.Currency

/**
 * Repository that manages all data request for IAP scenarios.
 */
open class IAPRepository(private val tvPlayerDataSource: TVPlayerAPIDataSource,
                         protected val sharedPrefDataSource: SharedPrefDataSource,
                         protected val platformBillingService: PlatformBillingService,
                         val authRepository: AuthRepository) {

    /**
     * Send subscription receipt to backed.

     * @param receipt   Receipt retrieved from subscribe process.
     * *
     * @param signature Signature retrieved from subscribe process.
     * *
     * @return Observable with account data.
     */
    fun sendReceipt(receipt: String, signature: String): Observable<AccountData> {
        // The token is read once, when sendReceipt is called, and the same token serves both the
        // post and the account fetch; the URL and installation ID are read later, inside defer.
        val accessToken = sharedPrefDataSource.accessToken
        // Nothing is sent until the Observable is subscribed, and each subscription sends the
        // receipt again.
        return Observable.defer {
            // The post's own response is dropped: flatMap replaces it with the account fetched
            // afterwards, and an error from either call ends the stream.
            tvPlayerDataSource.postAccountReceipt(sharedPrefDataSource.startup.urlReceiptValidation, accessToken,
                    receipt, signature, sharedPrefDataSource.installationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .flatMap { authRepository.getAccount(accessToken).map { it }
                    }
        }
    }

    /**
     * Allow to create a subscription listener

     * @param subscriptionServiceListener Listener from library to make subscription process.
     */
    open fun addSubscriptionListener(subscriptionServiceListener: SubscriptionServiceListener) {
        platformBillingService.addSubscriptionListener(subscriptionServiceListener)
    }

    /**
     * Each call registers another listener. The listener's private receipt and signature are
     * shared between its callbacks, so a receipt is sent only if onSubscriptionRestored stored one
     * earlier on that same listener.
     */
    open fun init(iapLinkDeviceCallback: IAPLinkDeviceCallback) {

        this.platformBillingService.addSubscriptionListener(object : SubscriptionServiceListener {

            // A billing error is reported as a cancelled link, not as a link error.
            override fun onError(message: String) {
                iapLinkDeviceCallback.onLinkCancelled()
            }

            override fun onPricesUpdated(activeSkus: Map<String, String>) {
                for ((key) in activeSkus) {
                    Timber.d("onPricesUpdated sku = %s (linking device so, it is not used)", key)
                }
            }

            // The Disposable returned by subscribe is not kept, so the request cannot be cancelled
            // from here.
            @SuppressLint("CheckResult")
            override fun onRestoreCompleted(owned: ArrayList<String>) {
                // User is logged in
                val isLoggedIn = sharedPrefDataSource.isAuthenticated()

                // Found a subscription
                if (receipt != null && signature != null && isLoggedIn) {

                    Timber.d("onRestoreCompleted: Because we did own a subscription we need to update the backend ")

                    FabricAnalytics.logCustomEventWithInfo("Send Receipt", sharedPrefDataSource.installationId)
                    // receipt and signature are mutable properties, so Kotlin cannot smart-cast
                    // them after the null check and needs !!; the callbacks below run on the main
                    // thread.
                    sendReceipt(receipt!!, signature!!).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        response ->
                        sharedPrefDataSource.userPacks = response.packs
                        // Packs are saved before onAccountLinked runs.
                        iapLinkDeviceCallback.onAccountLinked(response)
                    }, { throwable ->
                        var errorMessage: String? = null

                        // On a 401 no message is built, so onLinkError below receives null; the
                        // receipt is stored for later revalidation and is not recorded to
                        // Crashlytics.
                        if (Utils.isHttpErrorWithCode(401, throwable)) {
                            FabricAnalytics.logCustomEvent("onRestoreCompletedUser logged in 401", throwable.toString().truncate())

                            // Store the receipt again so it can be revalidated later
                            sharedPrefDataSource.setReceipt(receipt)
                        } else {
                            // Only an HttpException can supply an API message; any other case
                            // falls back to the fixed text.
                            if (throwable is HttpException) {
                                errorMessage = ExceptionsFeedbackUtils.getApiErrorMessage(throwable)
                            }

                            if (errorMessage == null) {
                                errorMessage = "Unknown error linking purchase receipt, please contact support"
                            }

                            Timber.d(errorMessage)
                            CrashlyticsExceptionUtils.recordError(errorMessage, throwable)
                            FabricAnalytics.logCustomEvent("onRestoreCompletedUser would've logged out", errorMessage.truncate())
                        }
                        iapLinkDeviceCallback.onLinkError(errorMessage)
                    }) {
                        // Rx invokes this only after a successful emission, never after an error,
                        // so onDeviceLinked and onLinkError are exclusive.
                        iapLinkDeviceCallback.onDeviceLinked()
                    }
                } else {
                    // With no stored receipt, a logged-in user gets onLinkCancelled and a
                    // logged-out user gets no callback.
                    if (isLoggedIn) {
                        iapLinkDeviceCallback.onLinkCancelled()
                    }
                }
            }

            override fun onSubscriptionRestored(sku: String, receipt: String, signature: String) {
                Timber.d("onSubscriptionRestored sku = %s", sku)
                // Only skus in IAPConstants.skus are kept, and a later match overwrites an earlier
                // one.
                if (IAPConstants.skus.contains(sku)) {
                    Timber.d("onSubscriptionRestored saving receipt variable")
                    this.receipt = receipt
                    this.signature = signature
                }
            }

            override fun onSubscriptionPurchased(sku: String, receipt: String, signature: String) {
                // Logs the purchase to Answers with a fixed price and currency, not values taken
                // from sku; receipt and sku are truncated first.
                Answers.getInstance()
                        .logPurchase(PurchaseEvent()
                                .putItemPrice(BigDecimal.valueOf(6.99))
                                .putCurrency(Currency.getInstance("GBP"))
                                .putItemName(receipt.truncate())
                                .putItemType("subscription")
                                .putItemId(sku.truncate())
                                .putSuccess(true)
                        )
            }

            // Both start null, are set only by onSubscriptionRestored, and are never cleared after
            // a send.
            private var receipt: String? = null
            private var signature: String? = null


        })
    }

    /**
     * Allow to restore purchases.
     */
    fun restorePurchases() {
        // Asks the billing service to restore purchases; any results arrive through registered
        // listeners.
        platformBillingService.restorePurchases()
    }
}
