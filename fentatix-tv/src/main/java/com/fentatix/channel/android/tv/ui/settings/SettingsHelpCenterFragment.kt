/*
 * Fills the help-center settings screen with texts from stringHelper and gives its layout a
 * selectable background built from the stored primary color. All of the work runs once, in
 * onViewCreated, after the base fragment's own onViewCreated, on the view that the constructor's
 * layout id produced.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsHelpCenterBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.ui.BaseFragment

class SettingsHelpCenterFragment: BaseFragment(R.layout.fragment_settings_help_center) {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsHelpCenterBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs the base fragment's view setup before this screen binds and fills its own views.
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view already created for this fragment rather than inflating a second one.
        binding = FragmentSettingsHelpCenterBinding.bind(view)

        binding.title.text = stringHelper.support
        binding.helpCenter.text = stringHelper.helpCenter

        binding.helpTxt.text = stringHelper.helpTxt
        binding.helpUrl.text = stringHelper.contactUrl

        binding.contactTitle.text = stringHelper.contactTitle

        binding.contactTxt.text = stringHelper.contactTxt
        binding.contactUrl.text = stringHelper.contactUrl

        // NavigationTest sets this same flag and then expects a single DPAD LEFT key down to move
        // focus to the side rail.
        isMovesIntercepted = true

        // Color.parseColor throws IllegalArgumentException if the stored primary color string
        // cannot be parsed.
        binding.helpCenterLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
    }

}
