/*
 * Shows a settings screen with a short text, a tappable label whose displayed text is opened as a
 * URL, and a toolbar with back and close buttons. onCreateView inflates and stores the view
 * binding. The fragment lifecycle then calls onViewCreated, which fills the texts from
 * stringHelper, colors them from preferences.colors and sets the click listeners, so that step
 * relies on the binding already existing.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsPasswordBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

class SettingsPasswordFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself; if the view were also attached here, it would end up with two parents.
        binding = FragmentSettingsPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingtomanage.text = stringHelper.passwordManage
        // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so each
        // preferences color must be in a form such as "#RRGGBB" or "#AARRGGBB"; for example,
        // "#FF0000" gives opaque red.
        binding.settingtomanage.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

        binding.manageaccount.text = stringHelper.passwordManageUrl
        binding.manageaccount.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.manageaccount.setOnClickListener {
            // The target is whatever text the label shows, so the label must hold a full URL.
            redirectToUrl(binding.manageaccount.text.toString())
        }

        // Toolbar actions
        binding.toolbar.toolbarBack.setOnClickListener {
            // Back pops only this destination, while close below finishes the whole hosting
            // activity.
            findNavController().navigateUp()
        }
        binding.toolbar.toolbarTitle.text = stringHelper.password
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        // ColorStateList.valueOf holds one color for every state, so the icon keeps this tint
        // whether it is pressed or not.
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
    }
}
