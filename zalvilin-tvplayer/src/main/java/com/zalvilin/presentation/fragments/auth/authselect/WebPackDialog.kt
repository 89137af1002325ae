package com.zalvilin.presentation.fragments.auth.authselect

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zalvilin.R

/**
 * A simple dialog fragment to display the WebPack message with clickable links
 */
class WebPackDialog : DialogFragment() {

    /**
     * @see DialogFragment.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //Use a custom style for this dialog
        setStyle(STYLE_NORMAL, R.style.WebPackAboutDialogTheme)
        // setStyle only takes effect if called before the dialog is built in onCreateDialog, which
        // runs after onCreate.
        super.onCreate(savedInstanceState)
    }
    /**
     * @see DialogFragment.onCreateView
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_webpack_message, container, false)
    }

    /**
     * @see DialogFragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and touches outside dismiss the dialog, as well as the close button.
        isCancelable = true
        setupMessageView()
    }

    /**
     * Sets up html text in the message TextView and enables hyperlinks
     */
    private fun setupMessageView() {
        val spannable = SpannableString(Html.fromHtml(getString(R.string.webpack_message) ))
        // Web addresses in the text become clickable spans; addLinks needs a Spannable, hence the
        // SpannableString copy.
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        val messageTextView = requireView().findViewById<TextView>(R.id.message)
        messageTextView.text = spannable
        // Without this movement method the link spans are drawn but taps on them do nothing.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()

        val buttonClose = requireView().findViewById<Button>(R.id.buttonClose)
        buttonClose.setOnClickListener { dismiss() }
    }

    /**
     * @see DialogFragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * @return a new instance of WebPackDialog
         */
        fun newInstance() : WebPackDialog {
                return WebPackDialog()
        }
    }
}
