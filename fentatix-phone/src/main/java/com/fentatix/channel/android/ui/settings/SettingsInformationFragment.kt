/*
 * Fills an account-information screen: identifier, contact email, account id and login come from
 * `stringHelper` and `preferences`, and each text color is parsed from a hex string held in
 * `preferences`. The binding built in `onCreateView` is read only in `onViewCreated`, so view
 * creation must come first. Tapping the account URL row opens that row's own text as a link. The
 * toolbar back button moves up one navigation destination, and the close button ends the whole
 * host activity.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsInformationBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

class SettingsInformationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsInformationBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        binding = FragmentSettingsInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.informationid.text = stringHelper.clientId
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for anything else, so every stored color read in this method must be well-formed.
        binding.informationid.setTextColor(Color.parseColor(preferences.getColors().primary))

        binding.informationemail.text = stringHelper.appMail
        binding.informationemail.setTextColor(Color.parseColor(preferences.getColors().primary))

        binding.idaccount.text = preferences.getIdentityId()
        binding.idaccount.setTextColor(Color.parseColor(preferences.getColors().navTextPrimary))

        binding.settingemailaccount.text = preferences.getLogin()
        binding.settingemailaccount.setTextColor(Color.parseColor(preferences.getColors().navTextPrimary))

        binding.managepassword.text = stringHelper.manageAccount
        binding.managepassword.setTextColor(Color.parseColor(preferences.getColors().txtSecondary))

        binding.settinginformation.text = stringHelper.accountUrl
        binding.settinginformation.setTextColor(Color.parseColor(preferences.getColors().navTextPrimary))

        binding.settinginformation.setOnClickListener {
            // The link opened is whatever the view currently shows, which is the accountUrl text
            // set above, so changing that label also changes the target.
            val url = binding.settinginformation.text.toString()
            redirectToUrl(url)
        }
        // Top bar
        binding.toolbar.toolbarBack.setOnClickListener { findNavController().navigateUp() }
        binding.toolbar.toolbarTitle.text = stringHelper.settingsInfos
        // Unlike back, which pops one destination, close finishes the hosting activity and every
        // screen in it.
        binding.toolbar.toolbarClose.setOnClickListener { requireActivity().finish() }
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList =
            ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList =
            ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
    }
}
