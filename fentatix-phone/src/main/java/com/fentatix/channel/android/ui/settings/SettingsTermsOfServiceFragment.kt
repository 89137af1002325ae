/*
 * Builds a terms-of-service screen through view binding. onCreateView inflates the layout and
 * stores the binding, then onViewCreated fills texts from stringHelper and colors from
 * preferences.colors and wires the link and toolbar clicks, so it relies on the binding already
 * being set.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingTermsofserviceBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

/**
 * Terms of service screen: an introductory text plus a link that opens in an external viewer.
 */
class SettingsTermsOfServiceFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingTermsofserviceBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentSettingTermsofserviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            termsofserviceconsult.text = stringHelper.termsConsult
            // The consult text takes the secondary color, while the link uses navTextPrimary, the
            // same color as the toolbar title, so it stands apart.
            termsofserviceconsult.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            termsofservicelink.text = stringHelper.termsUrl
            termsofservicelink.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            termsofservicelink.setOnClickListener {
                // The link's own text is parsed as the URI, so termsUrl must be a complete URL.
                redirectToUrl(binding.termsofservicelink.text.toString())
            }
            toolbar.also { toolbar ->
                toolbar.toolbarBack.setOnClickListener {
                    findNavController().navigateUp()
                }
                toolbar.toolbarTitle.text = stringHelper.cgu
                toolbar.toolbarClose.setOnClickListener {
                    // Close finishes the host activity, whereas back returns to the previous
                    // settings destination.
                    requireActivity().finish()
                }
                toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
                // Both toolbar icons share the txtPrimary tint; a malformed color string here
                // makes Color.parseColor throw and stops the rest of this setup.
                toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
                toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
            }
        }
    }
}
