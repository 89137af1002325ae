/*
 * Shows a settings screen with a consult text, a link label opened through redirectToUrl, and a
 * toolbar with back and close buttons. onCreateView creates and keeps the binding. onViewCreated
 * runs after it and uses that binding to set texts from stringHelper, colors from
 * preferences.colors and the click listeners.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsPrivacypolicyBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

class SettingsPrivacyPolicyFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsPrivacypolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The container is passed only so that layout parameters resolve against it; attachToRoot
        // stays false because the fragment manager inserts the returned root itself.
        binding = FragmentSettingsPrivacypolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.privacyconsult.text = stringHelper.privaciesConsult
        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // if the string is not a color it can read, such as "#RRGGBB" or "#AARRGGBB".
        binding.privacyconsult.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.privacylink.text = stringHelper.privaciesUrl
        binding.privacylink.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.privacylink.setOnClickListener {
            // The link is taken from the label's displayed text, so that text must be a full URL.
            redirectToUrl(binding.privacylink.text.toString())
        }

        // Toolbar actions
        binding.toolbar.toolbarBack.setOnClickListener {
            // Back pops only this destination, while close below finishes the whole hosting
            // activity.
            findNavController().navigateUp()
        }
        // The title can be set between the listener setups because the listeners only run later,
        // on a click.
        binding.toolbar.toolbarTitle.text = stringHelper.privacyHeader
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        // The title uses the same navTextPrimary color as the link label, while the two icons
        // below are tinted with txtPrimary.
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        // A ColorStateList built with valueOf applies the single color to every state, so pressing
        // the icon does not change its tint.
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
    }
}
