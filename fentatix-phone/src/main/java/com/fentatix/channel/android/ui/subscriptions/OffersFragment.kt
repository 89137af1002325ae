/*
 * Shows a two-plan subscription offer (monthly or yearly) and starts an in-app billing session for
 * whichever plan last held focus. onCreateView inflates the layout and tints the host's back
 * arrow. onViewCreated then applies theme colors from preferences, fills the labels from
 * stringHelper and wires the listeners. The two plan tiles share the monthlyOffer flag: their
 * focus listeners write it, and the submit button reads it to pick the product id and offer type.
 * A skip button bypasses the purchase by restarting NavigationActivity in a fresh task.
 */
package com.fentatix.channel.android.ui.subscriptions

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentOffersBinding
import com.fentatix.channel.android.extensions.setCheckDrawableTinted
import com.fentatix.channel.android.extensions.setSelectableOfferType
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.extensions.setHomeAsUpIndicator
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.commons.app.IAPBillingFragment
import com.android.billingclient.api.PurchasesUpdatedListener

class OffersFragment: IAPBillingFragment() , PurchasesUpdatedListener {

    private lateinit var binding: FragmentOffersBinding
    /**
     * Selected plan, where true means monthly. It starts true to match the initial focus on the
     * monthly tile. Only the focus-gain branches change it, so it keeps the last focused plan even
     * after focus moves to the submit button.
     */
    private var monthlyOffer: Boolean = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentOffersBinding.inflate(inflater, container, false)

        val backIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_back_tvp
        )

        if (activity is NavigationActivity && backIcon != null) {
            val actionBar = (activity as NavigationActivity).supportActionBar

            // This throws if the hosting NavigationActivity has no support action bar. The arrow
            // is tinted with the theme's primary text color.
            actionBar!!.setHomeAsUpIndicator(
                backIcon,
                Color.parseColor(preferences.getColors().txtPrimary)
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colors are applied before the texts and listeners. setColors does nothing when
        // preferences report no colors, which leaves the layout defaults in place.
        setColors()

        binding.chooseOffer.text = stringHelper.chooseOfferMainBaseline
        //monthly plan
        binding.monthlyPlanTitle.text = stringHelper.monthly
        binding.monthlyPlanSubtitle.text = stringHelper.monthlyBaseline
        binding.monthlyPlanPrice.text = stringHelper.monthlyPrice

        //yearly plan
        binding.yearlyPlanTitle.text = stringHelper.yearlyplan
        binding.yearlyPlanSubtitle.text = stringHelper.yearlyBaseline
        binding.yearlyPlanPrice.text = stringHelper.yearlyPrice

        //by clicking
        binding.byclicking.text = stringHelper.clickingEngagement

        //btn skipStep
        binding.btnSkipStep.text = stringHelper.skipStep

        //btn submit offer
        binding.btnSubmitOffer.text = stringHelper.submitOffer

        // Skip and its spacer are set visible here, whatever the layout declares.
        binding.btnSkipStep.visibility = View.VISIBLE
        binding.spaceSkipStep.visibility = View.VISIBLE


        binding.btnSkipStep.setOnClickListener {
            // NEW_TASK combined with CLEAR_TASK wipes the current task, so NavigationActivity
            // becomes its only activity and Back cannot return to the offers. finish() also ends
            // the current activity.
            val intent = Intent(requireActivity(), NavigationActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            activity?.finish()
        }

        // Selection is driven by focus, not clicks. Gaining focus marks monthly as chosen and
        // draws a checked box in the primary color. Losing focus only restyles the tile back to
        // unchecked and leaves monthlyOffer unchanged.
        binding.monthlyPlan.setOnFocusChangeListener { view, b ->
            if (b) {
                monthlyOffer = true
                binding.monthlyPlanTitle.setTextColor(
                    Color.parseColor(preferences.getColors().primary)
                )
                binding.checkboxm.setCheckDrawableTinted(R.drawable.ic_checkboxcheck,
                    R.drawable.ic_backgroundwhite,
                    Color.parseColor(preferences.getColors().primary),
                    Color.parseColor(preferences.getColors().txtPrimary))
            } else {
                binding.monthlyPlanTitle.setTextColor(
                    Color.parseColor(preferences.getColors().txtPrimary)
                )
                binding.checkboxm.setCheckDrawableTinted(R.drawable.ic_checkbox_uncheck24,
                    R.drawable.ic_backgroundwhite,
                    Color.parseColor(preferences.getColors().txtSecondary),
                    0)
            }
        }

        // Mirrors the monthly listener. Gaining focus sets monthlyOffer to false, so whichever
        // tile was focused last decides the purchase.
        binding.yearlyPlan.setOnFocusChangeListener { view, b ->
            if (b) {
                monthlyOffer = false
                binding.yearlyPlanTitle.setTextColor(
                    Color.parseColor(preferences.getColors().primary)
                )

                binding.checkboxy.setCheckDrawableTinted(R.drawable.ic_checkboxcheck,
                    R.drawable.ic_backgroundwhite,
                    Color.parseColor(preferences.getColors().primary),
                    Color.parseColor(preferences.getColors().txtPrimary))
            } else {
                binding.yearlyPlanTitle.setTextColor(
                        Color.parseColor(preferences.getColors().txtPrimary)
                )

                binding.checkboxy.setCheckDrawableTinted(R.drawable.ic_checkbox_uncheck24,
                    R.drawable.ic_backgroundwhite,
                    Color.parseColor(preferences.getColors().txtSecondary),
                    0)
            }
        }

        // Reads the chosen plan's product id and offer type from preferences at click time and
        // passes them, with null as the third argument, to the base class's createBillingSession.
        binding.btnSubmitOffer.setOnClickListener {
            if (monthlyOffer) {
                val sku = preferences.getMonthlyId()
                val type = preferences.getMonthlyOffer()
                createBillingSession(sku, type, null)
            } else {
                val sku = preferences.getYearlyId()
                val type = preferences.getYearlyOffer()
                createBillingSession(sku, type, null)
            }
        }

        // When this focus request succeeds, the monthly listener runs, so the screen opens with
        // monthly shown as checked, which matches monthlyOffer's default.
        binding.monthlyPlan.requestFocus()
    }

    /**
     * Each theme color is optional and is parsed and applied only when non-empty, so a partly
     * filled palette styles just the matching views.
     */
    private fun setColors() {
        if(preferences.haveColors()) {

            //btn
            val btnPrimaryBg = preferences.getColors().btnPrimaryBg
            val btnTxtPrimary = preferences.getColors().btnTxtPrimary

            //txt
            val txtPrimary = preferences.getColors().txtPrimary
            val txtSecondary = preferences.getColors().txtSecondary
            val primary = preferences.getColors().primary
            val bodyBg = preferences.getColors().bodyBg

            if (!TextUtils.isEmpty(txtPrimary)) {
                val colorPrimary = Color.parseColor(txtPrimary)
                binding.monthlyPlanSubtitle.setTextColor(colorPrimary)
                binding.yearlyPlanSubtitle.setTextColor(colorPrimary)
                binding.btnSkipStep.setTextColor(colorPrimary)
            }

            if (!TextUtils.isEmpty(txtSecondary)) {
                val colorTxtSecondary = Color.parseColor(txtSecondary)
                binding.monthlyPlanPrice.setTextColor(colorTxtSecondary)
                binding.yearlyPlanPrice.setTextColor(colorTxtSecondary)
            }

            if (!TextUtils.isEmpty(btnPrimaryBg)) {
                val colorPrimary = Color.parseColor(btnPrimaryBg)
                binding.btnSubmitOffer.tintAsMainButton(colorPrimary)
            }

            if (!TextUtils.isEmpty(btnTxtPrimary)) {
                val colorTxtPrimary = Color.parseColor(btnTxtPrimary)
                binding.btnSubmitOffer.setTextColor(colorTxtPrimary)
            }

            // The selectable tile styling needs both the primary and the body background colors.
            // The same fixed color literal is passed as the second and fourth arguments.
            if (!TextUtils.isEmpty(primary) && !TextUtils.isEmpty(bodyBg)) {
                val colorPrimary = Color.parseColor(primary)
                val grayColor = Color.parseColor("#801A1A1E")
                val white = Color.parseColor(bodyBg)
                val colorPrimaryTransparent = Color.parseColor("#801A1A1E")
                binding.monthlyPlan.setSelectableOfferType(colorPrimary,
                    grayColor,
                    white,
                    colorPrimaryTransparent)
                binding.yearlyPlan.setSelectableOfferType(colorPrimary,
                    grayColor,
                    white,
                    colorPrimaryTransparent)
            }
        }
    }

}
