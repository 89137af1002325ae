/*
 * Base dialog that shows the privacy policy title and message from PrivacyRepository and logs
 * button taps and screen views through FirebaseReporter. Subclasses supply injection, extra view
 * binding and link opening. Any dismissal, by either button or by cancelling, records the policy
 * as accepted in onDismiss.
 */
package com.zalvilin.common.presentation.fragments.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalvilin.common.R
import com.zalvilin.common.data.repositories.PrivacyRepository
import com.zalvilin.common.utils.FirebaseReporter
import javax.inject.Inject

abstract class BasePrivacyPolicyDialog : DialogFragment() {

    protected abstract fun inject()
    protected abstract fun bindViews()
    @Inject
    protected lateinit var privacyRepository: PrivacyRepository
    @Inject
    protected lateinit var firebaseReporter: FirebaseReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit repository and reporter are set
        // before any later callback reads them.
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Subclass binding runs first, before the shared views are looked up and wired.
        bindViews()

        isCancelable = true

        val title: TextView = requireView().findViewById(R.id.title)
        title.text = privacyRepository.privacyPolicyDialogTitle

        val message: TextView = requireView().findViewById(R.id.message)
        message.text = privacyRepository.privacyPolicyDialogMessage

        val buttonClose: Button = requireView().findViewById(R.id.buttonClose)
        buttonClose.setOnClickListener {
            firebaseReporter.logEvent("select_close")
            dismiss()
        }

        val buttonAction: Button = requireView().findViewById(R.id.buttonAction)
        // Learn more logs the tap, hands the policy URL to the subclass's openLink, then
        // dismisses, which also accepts the policy.
        buttonAction.setOnClickListener {
            firebaseReporter.logEvent("select_learn_more")
            openLink(privacyRepository.privacyPolicyUrl)
            dismiss()
        }

        buttonAction.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        firebaseReporter.reportScreenName(activity!!, "Privacy policy dialog", this::class.java.simpleName)
    }

    /**
     * Runs on every dismissal, so closing, learning more and cancelling (the dialog is cancelable)
     * all mark the policy accepted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        privacyRepository.acceptPrivacyPolicy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected abstract fun openLink(privacyPolicyUrl: String)
}
