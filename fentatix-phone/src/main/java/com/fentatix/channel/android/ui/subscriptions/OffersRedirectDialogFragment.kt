/*
 * Shows a full-screen popup over a blurred background that offers to open the app's home URL or go
 * back. The view binding exists only between onCreateView and onDestroyView. onViewCreated then
 * loads the StringHelper and ProjectPreferences instances, applies optional theme colors, sets the
 * title and button texts and attaches the two click actions.
 */
package com.fentatix.channel.android.ui.subscriptions

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentOfferRedirectBinding
import com.fentatix.commons.extensions.redirectToUrl
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

class OffersRedirectDialogFragment: DialogFragment() {
    private var _binding: FragmentOfferRedirectBinding? = null
    /**
     * Non-null accessor for _binding. It throws if used before onCreateView or after
     * onDestroyView, so views must only be touched within the view lifecycle.
     */
    private val binding: FragmentOfferRedirectBinding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy when the dialog's view is destroyed
        // while the fragment instance lives on.
        _binding = null
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOfferRedirectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getTheme(): Int {
        // Gives the dialog window its full-screen style. The blur drawable set in onViewCreated
        // then becomes the window's background.
        return R.style.DialogFullScreen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.blur_background
            )
        )
        val stringHelper =  StringHelper.getInstance(binding.root.context)
        val preferences = ProjectPreferences.getInstance(binding.root.context)
        setColors(preferences)
        initTitles(stringHelper)
        initRedirectBtn(stringHelper)
        initCancelBtn(stringHelper)
    }

    private fun initTitles(stringHelper: StringHelper) {
        binding.redirectTitle.text = stringHelper.appPopupTitle
        binding.redirectSubtitle.text = stringHelper.appPopupSubTitle
    }

    private fun initRedirectBtn(stringHelper: StringHelper) {
        with(binding.redirectBtn) {
            text = stringHelper.appPopupCta
            // The lambda reads homeUrl from stringHelper at click time and passes it to the
            // redirectToUrl extension on this fragment.
            setOnClickListener { redirectUrl(stringHelper.homeUrl) }
        }
    }

    private fun initCancelBtn(stringHelper: StringHelper) {
        with(binding.cancelBtn) {
            text = stringHelper.unsubscribeCancelCta
            setOnClickListener { redirect() }
        }
    }

    private fun redirectUrl(url: String) {
        this.redirectToUrl(url)
    }

    private fun redirect() {
       // Pops this dialog's destination off the back stack. The dialog must therefore have been
       // opened through the Navigation component, because findNavController throws otherwise.
       findNavController().navigateUp()
    }

    private fun setColors(preferences: ProjectPreferences) {
        // Inside the nested apply blocks, haveColors and getColors resolve on preferences and the
        // view names resolve on binding. Each of the six colors is applied on its own and only
        // when non-empty, so missing values keep the layout defaults.
        preferences.apply {
            if (haveColors()) {
                binding.apply{
                    val txtPrimary = getColors().txtPrimary
                    val txtSecondary = getColors().txtSecondary
                    val btnPrimaryBg = getColors().btnPrimaryBg
                    val btnSecondaryBg = getColors().btnSecondaryBg
                    val btnTxtPrimary = getColors().btnTxtPrimary
                    val btnTxtSecondary = getColors().btnTxtSecondary

                    if (!TextUtils.isEmpty(txtPrimary)) {
                        redirectTitle.setTextColor(Color.parseColor(txtPrimary))
                    }

                    if (!TextUtils.isEmpty(txtSecondary)) {
                        redirectSubtitle.setTextColor(Color.parseColor(txtSecondary))
                    }

                    if (!TextUtils.isEmpty(btnPrimaryBg)) {
                        redirectBtn.setBackgroundColor(Color.parseColor(btnPrimaryBg))
                    }

                    if (!TextUtils.isEmpty(btnSecondaryBg)) {
                        cancelBtn.setBackgroundColor(Color.parseColor(btnSecondaryBg))
                    }

                    if (!TextUtils.isEmpty(btnTxtPrimary)) {
                        redirectBtn.setTextColor(Color.parseColor(btnTxtPrimary))
                    }

                    if (!TextUtils.isEmpty(btnTxtSecondary)) {
                        cancelBtn.setTextColor(Color.parseColor(btnTxtSecondary))
                    }
                }
            }
        }
    }
}
