/*
 * Watches the platform store for subscription purchases and restores, and turns them into one-shot
 * events for the UI. subscribe registers a listener only for users who are not paid. A purchase
 * goes through the same handling as a restore, and an owned known subscription links the device
 * when the user is logged in. Link results and store errors are emitted as Event values that
 * observers read once through consume.
 */
package com.zalvilin.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jpardogo.inapp.SubscriptionServiceListener
import com.zalvilin.IAPConstants
import com.zalvilin.PlatformIAPRepository
import com.zalvilin.common.data.datasources.remote.models.AccountData
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback
import java.util.Collections
import timber.log.Timber

class IAPViewModel (private val authRepository: AuthRepository,
                    private val platformIAPRepository: PlatformIAPRepository): ViewModel() {

    val events = MutableLiveData<Event<String>>()

    /**
     * Assigned only inside subscribe for users who are not paid; reading it before then would
     * throw.
     */
    private lateinit var subscriptionListener: SubscriptionServiceListener

    fun subscribe(){
        //start the subscription process
        if (!authRepository.isPaidUser()){
            subscriptionListener = object : SubscriptionServiceListener {


                override fun onSubscriptionRestored(sku: String, receipt: String, signature: String) {
                    Timber.d("onSubscriptionRestored")
                }

                override fun onSubscriptionPurchased(sku: String, receipt: String, signature: String) {
                    Timber.d("onSubscriptionPurchased")
                    val owned: ArrayList<String> = ArrayList()
                    owned.add(sku)
                    // A purchase is treated as a restore of that single product, so both paths
                    // share one check.
                    onRestoreCompleted(owned)
                }

                override fun onRestoreCompleted(owned: ArrayList<String>) {
                    Timber.d("onRestoreCompleted")
                    // True when at least one owned product is in the known list. For example,
                    // known a and b with owned b gives true, while owned c gives false and emits
                    // "initialized". A subscribed user who is not logged in gets no event.
                    val areInSubscribed = !Collections.disjoint(IAPConstants.skus, owned);
                    if (areInSubscribed) {
                        if (authRepository.isLoggedIn()) {
                            linkDevice()
                        }
                    } else {
                        events.setValue(Event("initialized"))
                    }
                }

                override fun onError(message: String) {
                    Timber.e(message)
                    events.setValue(Event(message))
                }

                override fun onPricesUpdated(iapKeyPrices: Map<String, String>) {}
            }
            platformIAPRepository.addSubscriptionListener(subscriptionListener)
        }
    }

    private fun linkDevice(){

        platformIAPRepository.init(object : IAPLinkDeviceCallback{

            override fun onDeviceLinked() {
                // setValue delivers each event right away, so active observers see "success"
                // before "finish"; this must run on the main thread.
                events.setValue(Event("success"))
                events.setValue(Event("finish"))
            }

            override fun onLinkError(error: String?) {
                if (error != null) {
                    events.setValue(Event(error))
                }
                events.setValue(Event("finish"))
            }

            override fun onAccountLinked(accountData: AccountData) {}

            override fun onLinkCancelled() {
            }

        })
    }

    open class Event<out T>(val content: T) {

        private var consumed = false

        /**
         * Returns the content on the first call and null afterwards, so an event replayed to a new
         * observer is not handled twice.
         */
        fun consume(): T? {
            return if (consumed) {
                null
            } else {
                consumed = true
                content
            }
        }
    }

    companion object {
    }
}
