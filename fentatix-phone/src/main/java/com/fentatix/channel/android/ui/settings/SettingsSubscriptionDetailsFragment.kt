/*
 * Shows the account-subscription settings screen. Prospects see a free-version label and a
 * subscribe button; other users see their current subscription, loaded through a chain of network
 * requests. For non-prospects the chain asks getSubscriptions first and falls back to
 * getSubscriptionsAct when that returns nothing or fails. It then loads the billing offer for the
 * first entry found. Each way the chain can end calls endProgressAndShowContainer. Colors are
 * parsed from preference strings and texts come from stringHelper.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentSettingsSubscriptionDetailsBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl
import com.fentatix.commons.model.billing.Subscription
import com.fentatix.commons.model.billing.getSubscriptionFullText
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog

class SettingsSubscriptionDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated and before any request callback reads
     * it.
     */
    private lateinit var binding: FragmentSettingsSubscriptionDetailsBinding

    private val TAG = "SubscriptionDetail"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsSubscriptionDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Same view as settingSubsc; the code below uses both names for it.
            val button: TextView = settingSubsc
            if (preferences.isProspect) {
                // Prospects trigger no request, so the container is shown at once; for other users
                // it becomes visible only when endProgressAndShowContainer runs.
                containerView.visibility = View.VISIBLE
                settingsubscribetvp.text = stringHelper.freeVersion
                settingSubsc.text = stringHelper.subscribeNow
                button.setBackgroundResource(R.drawable.background_rounded)
                button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.btnPrimaryBg))
                button.setTextColor(Color.parseColor(preferences.colors.btnTxtPrimary))
            } else {
                // Starts the asynchronous lookup and returns immediately; settingSubsc keeps its
                // layout text until showSubscribed replaces it.
                subscriptions()
                settingsubscribetvp.text = stringHelper.subscribedTo
                settingSubsc.setTextColor(Color.parseColor(preferences.colors.headingsColor))
                button.setBackgroundResource(R.drawable.transparentborderbutton)
            }
            settingsubscribetvp.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            settingtomanage.text = stringHelper.subManage
            settingtomanage.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            settingsSubscription.text = stringHelper.accountUrl
            settingsSubscription.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            toolbar.also { toolbar ->
                toolbar.toolbarBack.setOnClickListener {
                    findNavController().navigateUp()
                }
                toolbar.toolbarTitle.text = stringHelper.accountSubscription
                toolbar.toolbarClose.setOnClickListener {
                    requireActivity().finish()
                }
                toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
                toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
                toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
            }

            settingsSubscription.setOnClickListener {
                // Opens the text currently shown by settingsSubscription, which is the accountUrl
                // string set above.
                this@SettingsSubscriptionDetailsFragment.redirectToUrl(binding.settingsSubscription.text.toString())
            }

            settingSubsc.setOnClickListener {
                // The click does nothing for non-prospects. Multi-channel prospects go to the
                // offer screen, and other prospects are sent to homeUrl.
                if (preferences.isProspect) {
                    if (preferences.isMultiChannel) {
                        findNavController().navigate(R.id.action_go_to_offer)
                    } else {
                        this@SettingsSubscriptionDetailsFragment.redirectToUrl(stringHelper.homeUrl)
                    }
                }
            }
        }
    }

    private fun showSubscribed(sub: Subscription, subscriptionName: String) {
        HCNXLog.i(TAG, "showSubscribed ${sub.serviceName}")
        // Builds the button text from the fetched billing offer together with the serviceName
        // carried over from the subscription list.
        binding.settingSubsc.text = sub.getSubscriptionFullText(subscriptionName, stringHelper)
        endProgressAndShowContainer()
    }

    private fun subscriptions() {
        showProgress()
        RequestHelper.getInstance(context).getSubscriptions(object : RequestCallback<List<Subscription>> {
            override fun onNext(response: List<Subscription>?) {
                HCNXLog.d(TAG, "subscriptions onNext: $response")
                // A null or empty list is handled like an error: the second source,
                // getSubscriptionsAct, is tried.
                if (response.isNullOrEmpty()) {
                    subscriptionsAct()
                } else {
                    // Only the first subscription is used; its offerId selects the offer and its
                    // serviceName is passed along for display.
                    response[0]?.let { fetchBillingOffer(it.offerId, it.serviceName) }
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while getSubscriptions")
                t.printStackTrace()
                subscriptionsAct()
            }
        })
    }

    private fun subscriptionsAct() {
        // Second and last source, with no further fallback; an empty result or an error here just
        // ends the progress and shows the screen without a subscription text.
        RequestHelper.getInstance(context).getSubscriptionsAct(object : RequestCallback<List<Subscription>> {
            override fun onNext(response: List<Subscription>?) {
                HCNXLog.d(TAG, "subscriptionsAct onNext: $response")
                if (response.isNullOrEmpty()) {
                    endProgressAndShowContainer()
                } else {
                    response[0]?.let { fetchBillingOffer(it.offerId, it.serviceName) }
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while getSubscriptionsAct")
                endProgressAndShowContainer()
                t.printStackTrace()
            }
        })
    }

    /**
     * Third step for either source. The offer is looked up by id, while subscriptionName rides
     * through unchanged to showSubscribed.
     */
    private fun fetchBillingOffer(offerId: Int, subscriptionName: String) {
        RequestHelper.getInstance(context).getBillingOffer(offerId, object : RequestCallback<Subscription> {
            override fun onNext(response: Subscription?) {
                HCNXLog.d(TAG, "fetchBillingOffer onNext: $response")
                // A null offer ends the chain without changing settingSubsc.
                if (response != null) {
                    showSubscribed(response, subscriptionName)
                } else {
                    endProgressAndShowContainer()
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while fetchBillingOffer")
                endProgressAndShowContainer()
                t.printStackTrace()
            }
        })
    }

    /**
     * Shared end step of every request path, so the container appears whether or not a
     * subscription was found.
     */
    private fun endProgressAndShowContainer() {
        hideProgress()
        binding.containerView.visibility = View.VISIBLE
    }
}
