/*
 * Full-screen dialog that offers to leave for the offer page. Titles and button labels come from
 * StringHelper. The redirect button opens stringHelper.homeUrl through redirectToUrl, and the
 * cancel button dismisses the dialog. The helpers are fetched in onCreate and the views wired in
 * onViewCreated, so each init function relies on both being set.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.commons.extensions.redirectToUrl
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

class OfferRedirectDialogFragment  : DialogFragment()  {
    private lateinit var stringHelper: StringHelper
    private lateinit var preferences: ProjectPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // requireContext throws IllegalStateException when the fragment is not attached; both
        // helpers must be set here because the init functions read them.
        stringHelper = StringHelper.getInstance(requireContext())
        preferences = ProjectPreferences.getInstance(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_offer_redirect_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitles(view)
        initRedirectBtn(view)
        initCancelBtn(view)
    }

    private fun initTitles(view: View) {
        val titleTv = view.findViewById<TextView>(R.id.redirect_title_tv)
        val subtitleTv = view.findViewById<TextView>(R.id.redirect_subtitle_tv)
        titleTv.text = stringHelper.appPopupTitle
        subtitleTv.text = stringHelper.appPopupSubTitle
    }

    private fun initRedirectBtn(view: View) {
        val redirectBtn = view.findViewById<TextView>(R.id.redirect_btn)
        redirectBtn.text = stringHelper.appPopupCta
        // The URL is read at click time, so it reflects stringHelper's value at that moment.
        redirectBtn.setOnClickListener { redirectToUrl(stringHelper.homeUrl) }
        redirectBtn.tintWithPreferencesColors()
    }

    private fun initCancelBtn(view: View) {
        val cancelBtn = view.findViewById<TextView>(R.id.cancel_btn)
        cancelBtn.text = stringHelper.unsubscribeCancelCta
        cancelBtn.setOnClickListener {
            // Only closes the dialog; no redirect happens.
            dismiss()
        }
        cancelBtn.tintWithPreferencesColors()
    }

}
