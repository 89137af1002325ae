/*
 * Adapts the shared privacy-policy dialog from BasePrivacyPolicyDialog to this app. After the base
 * class builds the view, it restyles the two buttons. It also supplies the hooks the base class
 * calls for the dialog style, for dependency injection and for opening links, and links open
 * inside WebViewActivity.
 */
package com.zalvilin.presentation.fragments.privacy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.zalvilin.common.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.presentation.fragments.privacy.BasePrivacyPolicyDialog
import com.zalvilin.presentation.activities.WebViewActivity
import com.zalvilin.presentation.activities.main.MainComponent

class PrivacyPolicyDialog : BasePrivacyPolicyDialog() {

    companion object {
        fun newInstance(): BasePrivacyPolicyDialog = PrivacyPolicyDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // btStartStream is bound to buttonClose and btLearnMore to buttonAction, so the close
        // button gets the call-to-action background and the action button gets the negative one.
        val btStartStream = view.findViewById<Button>(R.id.buttonClose)
        val btLearnMore = view.findViewById<Button>(R.id.buttonAction)

        btStartStream.setTextColor(Color.WHITE)
        btLearnMore.setTextColor(Color.WHITE)
        btStartStream.setBackgroundResource(R.drawable.bg_cta_button)
        btLearnMore.setBackgroundResource(R.drawable.bg_negative_button)

        btStartStream.typeface = ResourcesCompat.getFont(context!!,R.font.dinpro_medium)
        btLearnMore.typeface = ResourcesCompat.getFont(context!!,R.font.dinpro_medium)
    }

    /**
     * This hook only sets the dialog style; the Dagger injection from the activity's MainComponent
     * happens in bindViews.
     */
    override fun inject() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyAlertDialogStyle)
    }

    override fun openLink(url: String) {
        WebViewActivity.start(context!!, url)
    }

    override fun bindViews() {
        DaggerUtils.getComponent(activity, MainComponent::class.java).inject(this)
    }
}
