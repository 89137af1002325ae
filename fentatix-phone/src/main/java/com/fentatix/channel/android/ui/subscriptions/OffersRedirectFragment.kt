/*
 * Shows a prompt whose title, subtitle and button labels come from stringHelper and whose colors
 * can be overridden from preferences. onViewCreated applies the colors first, then sets the texts
 * and wires two buttons. The redirect button passes stringHelper.homeUrl to the redirectToUrl
 * extension, and the cancel button pops this destination off the navigation stack. Every init step
 * reads binding, so it only works after onCreateView has inflated it.
 */
package com.fentatix.channel.android.ui.subscriptions

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentOfferRedirectBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

class OffersRedirectFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOfferRedirectBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOfferRedirectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setColors()
        initTitles()
        initRedirectBtn()
        initCancelBtn()
    }

    private fun initTitles() {
        binding.redirectTitle.text = stringHelper.appPopupTitle
        binding.redirectSubtitle.text = stringHelper.appPopupSubTitle
    }

    private fun initRedirectBtn() {
        binding.redirectBtn.apply {
            text = stringHelper.appPopupCta
            // stringHelper.homeUrl is read when the button is clicked, not when the listener is
            // attached.
            setOnClickListener { redirectUrl(stringHelper.homeUrl) }
        }
    }

    private fun initCancelBtn() {
        binding.cancelBtn.apply {
            text = stringHelper.unsubscribeCancelCta
            // Goes back to the previous destination in the navigation graph instead of finishing
            // the activity.
            setOnClickListener { findNavController().navigateUp() }
        }
    }

    private fun redirectUrl(url: String) {
        this.redirectToUrl(url)
    }

    private fun setColors() {
        // When no colors are stored, the layout's own colors stay in place. Each color is applied
        // only when it is non-empty, because Color.parseColor throws IllegalArgumentException for
        // an empty or unparseable string. For example, "#FF0000" parses, while "" is skipped here.
        if (preferences.haveColors()) {
            val txtPrimary = preferences.getColors().txtPrimary
            val txtSecondary = preferences.getColors().txtSecondary
            val btnPrimaryBg = preferences.getColors().btnPrimaryBg
            val btnSecondaryBg = preferences.getColors().btnSecondaryBg
            val btnTxtPrimary = preferences.getColors().btnTxtPrimary
            val btnTxtSecondary = preferences.getColors().btnTxtSecondary
            if (!TextUtils.isEmpty(txtPrimary)) binding.redirectTitle.setTextColor(Color.parseColor(txtPrimary))
            if (!TextUtils.isEmpty(txtSecondary)) binding.redirectSubtitle.setTextColor(Color.parseColor(txtSecondary))
            if (!TextUtils.isEmpty(btnPrimaryBg)) binding.redirectBtn.setBackgroundColor(Color.parseColor(btnPrimaryBg))
            if (!TextUtils.isEmpty(btnSecondaryBg)) binding.cancelBtn.setBackgroundColor(Color.parseColor(btnSecondaryBg))
            if (!TextUtils.isEmpty(btnTxtPrimary)) binding.redirectBtn.setTextColor(Color.parseColor(btnTxtPrimary))
            if (!TextUtils.isEmpty(btnTxtSecondary)) binding.cancelBtn.setTextColor(Color.parseColor(btnTxtSecondary))
        }
    }

}
