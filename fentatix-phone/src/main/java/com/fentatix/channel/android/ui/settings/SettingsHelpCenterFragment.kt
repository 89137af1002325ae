/*
 * Shows the help-center screen, with help and contact sections whose texts and colors come from
 * stringHelper and preferences.colors. Two link labels open web pages through redirectToUrl. The
 * toolbar either steps back one navigation destination or finishes the whole activity.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingHelpcenterBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.extensions.redirectToUrl

class SettingsHelpCenterFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingHelpcenterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingHelpcenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Texts
        binding.settinghelpcenterTitle.text = stringHelper.helpCenter
        // Color.parseColor throws on a color string it cannot parse, which would stop the rest of
        // this setup.
        binding.settinghelpcenterTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.settinghelpcenterconsult.text = stringHelper.helpTxt
        binding.settinghelpcenterconsult.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.helpcenterlink.text = stringHelper.helpCenterLink
        binding.helpcenterlink.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.settingcontactTitle.text = stringHelper.settingContactTitle
        binding.settingcontactTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.settinghelpcentercontact.text = stringHelper.contactTxt
        binding.settinghelpcentercontact.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.helpcentercontactlink.text = stringHelper.contactUrl
        binding.helpcentercontactlink.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        //Link go to website
        binding.helpcenterlink.setOnClickListener {
            // Opens whatever the label shows, which is stringHelper.helpCenterLink as set above,
            // so changing that label's text changes the target.
            val url = binding.helpcenterlink.text.toString()
            redirectToUrl(url)
        }

        //Link go to website
        binding.helpcentercontactlink.setOnClickListener {
            // Unlike the help link, this reads the URL from stringHelper rather than from the
            // view; both currently match their labels.
            val url = stringHelper.contactUrl
            redirectToUrl(url)
        }

        //Toolbar
        binding.toolbar.toolbarBack.setOnClickListener {
            // Back returns to the previous destination in the settings graph, while close below
            // ends the hosting activity.
            findNavController().navigateUp()
        }

        binding.toolbar.toolbarTitle.text = stringHelper.support

        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))

    }
}
