/*
 * Shows a dialog about managing or cancelling a subscription. Once the activity is created, it
 * injects SharedPrefDataSource, reads the stored subscriptions and picks the message and the link.
 * When every stored subscription has the vendor "google", it uses the in-app store text and link;
 * otherwise it uses the account-management ones. Injection has to finish before the preferences
 * are read.
 */
package com.zalvilin.presentation.fragments.unsubscribe

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalvilin.common.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.models.Subscription
import com.zalvilin.presentation.activities.main.MainComponent
import javax.inject.Inject
import android.widget.Button
import android.widget.TextView
import timber.log.Timber

class SubscriptionDialog : DialogFragment() {

    companion object {
        fun newInstance(): SubscriptionDialog {
            return SubscriptionDialog()
        }
    }

    @Inject lateinit var sharedPrefDataSource: SharedPrefDataSource

    /**
     * These getters look the view up again on each access through requireView, so they throw if
     * used while the fragment has no view.
     */
    private val message get() = requireView().findViewById<TextView>(R.id.message)
    private val buttonAction get() = requireView().findViewById<Button>(R.id.buttonAction)
    private val buttonClose get() = requireView().findViewById<Button>(R.id.buttonClose)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place when the dialog is created
        // later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyAlertDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_subscription_manage, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DaggerUtils.getComponent(activity, MainComponent::class.java).inject(this)
        isCancelable = true

        val subscriptions = sharedPrefDataSource.getSubscriptions()

        setupDialogContent(subscriptions)
    }

    private fun setupDialogContent(subscriptions: List<Subscription>) {
        val isGoogleOnly = isGoogleOnly(subscriptions)
        val messageRes = if (isGoogleOnly) R.string.iap_unsubscribe_dialog_message else R.string.default_unsubscribe_dialog_message
        val buttonLink = if (isGoogleOnly) R.string.store_subscription_link else R.string.account_manage_link

        // The HTML is parsed first, then Linkify marks bare web URLs, and LinkMovementMethod makes
        // the links clickable in the TextView.
        val spannable = SpannableString(Html.fromHtml(getString(messageRes)))
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        message.text = spannable
        message.movementMethod = LinkMovementMethod.getInstance()

        buttonAction.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(buttonLink))
            // The resolveActivity check keeps the dialog from starting an intent that no installed
            // app handles; in that case it only logs an error and the dialog stays open.
            if (intent.resolveActivity(activity!!.packageManager) != null) {
                startActivity(intent)
            } else {
                Timber.e("No Intent available to handle action")
            }
        }
        buttonClose.setOnClickListener { dismiss() }
    }

    /**
     * An empty list returns false, so users with no stored subscriptions get the default text.
     * Example: vendors [google, google] give true, while [google, other] return false at the
     * second item.
     */
    private fun isGoogleOnly(subscriptions: List<Subscription>): Boolean {
        if (subscriptions.isEmpty()) return false
        for (subscription in subscriptions) {
            if (subscription.vendor != "google") return false
        }
        return true
    }
}
