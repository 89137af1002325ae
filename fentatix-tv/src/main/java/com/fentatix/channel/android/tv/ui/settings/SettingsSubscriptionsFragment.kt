/*
 * Shows on a settings screen whether the user is subscribed and, for subscribers, the details of
 * their subscription. On view creation it binds the layout, applies preference colors and strings,
 * starts an access request, and renders the prospect or subscriber state from the stored prospect
 * flag. The subscriber state starts a request chain: first the regular subscriptions, then the ACT
 * subscriptions if that list is empty or fails, then the billing offer of the first entry. The
 * chain ends by hiding the progress view and showing the container. The binding is shared by every
 * method and must be set in onViewCreated before any of them or their callbacks run.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsSubscriptionsBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.fragments.OfferRedirectDialogFragment
import com.fentatix.commons.model.billing.SubAccess
import com.fentatix.commons.model.billing.Subscription
import com.fentatix.commons.model.billing.getSubscriptionFullText
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog

/**
 * Settings Subscriptions
 **/
class SettingsSubscriptionsFragment : BaseFragment(R.layout.fragment_settings_subscriptions) {

    companion object {
        private const val TAG = "Subscriptions"
    }

    /**
     * Assigned in onViewCreated and also read inside asynchronous request callbacks.
     */
    private lateinit var binding : FragmentSettingsSubscriptionsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isMovesIntercepted = true
        binding = FragmentSettingsSubscriptionsBinding.bind(view)
        setColors()
        binding.subsTitle.text = stringHelper.subscriptiondetails
        binding.yourSub.text = stringHelper.settingsSubs
        binding.subManage.text = stringHelper.subManage
        binding.subLink.text = stringHelper.accountUrl
        // The access request starts before the prospect flag is read, so its response can later
        // switch a prospect view to the subscriber view.
        accesses()
        displaySubscribedOrNot(!ProjectPreferences.getInstance(context).isProspect)
    }

    private fun setColors(){
        // Color.parseColor throws IllegalArgumentException if a preference value is not a
        // recognized color string.
        binding.subscriptionType.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.subManage.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.subLink.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.manageLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
    }

    /**
     * display the view for a prospect or for a subscriber
     */
    private fun displaySubscribedOrNot(subscriber : Boolean){
        // The prospect branch makes no requests and shows the container at once, with the button
        // opening the offer dialog.
        if (!subscriber) {
            binding.containerView.visibility = View.VISIBLE

            binding.subscriptionType.text = stringHelper.freeVersion
            binding.subscriptionBtn.text = stringHelper.subscribeNow
            binding.subscriptionBtn.setOnClickListener {
                goToOffer()
            }
        } else {
            binding.subscriptionType.text = stringHelper.subscribedTo
            // The empty listener replaces any offer listener set earlier, so a view switched from
            // prospect to subscriber by the access response stops opening the dialog.
            binding.subscriptionBtn.setOnClickListener {  }
            // The container stays hidden here until endProgressAndShowContainer runs at the end of
            // the request chain.
            subscriptions()
        }

        binding.subscriptionBtn.tintWithPreferencesColors()
    }

    /**
     * open the offer redirect dialog
     */
    private fun goToOffer() {
        val dialog = OfferRedirectDialogFragment()
        dialog.show(childFragmentManager, null)
    }

    /**
     * fetch the user's accesses and show the subscriber view if one grants access
     */
    private fun accesses() {
        RequestHelper.getInstance(context).getAccesses(object : RequestCallback<List<SubAccess>> {
            override fun onNext(response: List<SubAccess>?) {
                HCNXLog.d(TAG, "getAccesses onNext ${response?.size}")
                // A null or empty response leaves the current view unchanged, and errors are only
                // logged.
                if (!response.isNullOrEmpty()) {
                    displayUntil(response)
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "getAccesses onError ")
            }
        })
    }

    private fun displayUntil(list: List<SubAccess>) {
        // The loop does not stop at the first match, so with two granting accesses
        // displaySubscribedOrNot(true) runs twice and starts two request chains.
        for (access in list) {
            if (access.haveAccess()) {
                displaySubscribedOrNot(true)
            }
        }
    }

    /**
     * fetch the user's subscriptions
     */
    private fun subscriptions() {
        showProgress()
        RequestHelper.getInstance(context).getSubscriptions(object : RequestCallback<List<Subscription>> {
            override fun onNext(list: List<Subscription>?) {
                HCNXLog.d(TAG, "subscriptions onNext: $list")
                // A null or empty regular list falls through to the ACT source instead of ending
                // the chain.
                if (list.isNullOrEmpty()) {
                    subscriptionsAct()
                } else {
                    // Only the first subscription is used, and its service name is passed along as
                    // the name to display.
                    list[0]?.let { sub ->
                        val offerId = sub.offerId
                        fetchBillingOffer(offerId, sub.serviceName)
                    }
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while getSubscriptions")
                t.printStackTrace()
                // A failure is handled like an empty list and also falls back to the ACT source.
                subscriptionsAct()
            }
        })
    }

    /**
     * fetch the user's ACT subscriptions
     */
    private fun subscriptionsAct() {
        RequestHelper.getInstance(context).getSubscriptionsAct(object : RequestCallback<List<Subscription>> {
            override fun onNext(list: List<Subscription>?) {
                HCNXLog.d(TAG, "subscriptionsAct onNext: $list")
                if (list.isNullOrEmpty()) {
                    // When both sources are empty, the container is shown without the button.
                    endProgressAndShowContainer(true)
                } else {
                    list[0]?.let {
                        val offerId = it.offerId
                        fetchBillingOffer(offerId, it.serviceName)
                    }
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while getSubscriptionsAct")
                endProgressAndShowContainer(true)
                t.printStackTrace()
            }
        })
    }

    /**
     * to fetch the details of the subscription
     */
    private fun fetchBillingOffer(offerId: Int, subscriptionName: String) {
        // The offer is looked up by the offerId from the list entry, while the display name still
        // comes from that entry.
        RequestHelper.getInstance(context).getBillingOffer(offerId, object : RequestCallback<Subscription> {
            override fun onNext(sub: Subscription?) {
                HCNXLog.d(TAG, "fetchBillingOffer onNext: $sub")
                if (sub != null) {
                    showSubscribed(sub, subscriptionName)
                } else {
                    endProgressAndShowContainer(true)
                }
            }

            override fun onError(t: Throwable) {
                HCNXLog.e(TAG, "onError while fetchBillingOffer")
                endProgressAndShowContainer(true)
                t.printStackTrace()
            }
        })
    }

    /**
     * display the subscription details on the button
     */
    private fun showSubscribed(sub: Subscription, subscriptionName: String) {
        HCNXLog.i(TAG, "showSubscribed ${sub.serviceName}")
        // The button text is built from the billing offer together with the name taken from the
        // subscription list.
        binding.subscriptionBtn.text = sub.getSubscriptionFullText(subscriptionName, stringHelper)
        endProgressAndShowContainer(false)
    }

    /**
     * to hide progress view and display final text views
     * @param isErrorOrEmpty
     * value: true in case of empty value or error
     */
    private fun endProgressAndShowContainer(isErrorOrEmpty: Boolean) {
        hideProgress()
        binding.containerView.visibility = View.VISIBLE
        // For example, a call with true sets GONE, so the button takes no space and only the
        // subscription type text remains.
        binding.subscriptionBtn.visibility =
            if (isErrorOrEmpty)
                View.GONE
            else
                View.VISIBLE
    }
}
