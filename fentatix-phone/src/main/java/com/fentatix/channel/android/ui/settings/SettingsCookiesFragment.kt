/*
 * Shows the cookie consent settings. It labels and colors the toolbar and text rows from the
 * shared preferences and string helper, and binds three switches to three flags in
 * ProjectPreferences. Each switch reads its flag once when the view is created and writes it back
 * on every toggle, so the stored flag follows the last change. ProjectPreferences is fetched at
 * the start of onViewCreated because the switch setup at its end reads the lateinit field.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsCookiesBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.preferences.ProjectPreferences

class SettingsCookiesFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingsCookiesBinding
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var projectPreferences: ProjectPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsCookiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        projectPreferences = ProjectPreferences.getInstance(requireContext())

        //Set the toolbar
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))

        // Back pops one step in the navigation graph, while the close button below finishes the
        // whole hosting activity rather than just this fragment.
        binding.toolbar.toolbarBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.toolbar.toolbarTitle.text = stringHelper.settingsCookie
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        //Init content
        //cookies preferences
        binding.cookiespreferences.text = stringHelper.cookiesPreferences
        // Every color on this screen goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse, so a malformed color preference
        // stops the view setup with a crash.
        binding.cookiespreferences.setTextColor(Color.parseColor(preferences.colors.primary))

        //cookies strictly
        binding.cookiesStrictly.text = stringHelper.cookiesStrictly
        binding.cookiesStrictly.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.cookiesessential.text = stringHelper.cookiesEssential
        binding.cookiesessential.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

        //opt-in audience
        binding.cookiesAudience.text = stringHelper.cookiesAudience
        binding.cookiesAudience.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.cookieshelpus.text = stringHelper.cookiesHelpus
        binding.cookieshelpus.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

        //market data
        binding.cookiesMarket.text = stringHelper.cookiesMarket
        binding.cookiesMarket.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.cookiesInformations.text = stringHelper.cookiesInformations
        binding.cookiesInformations.setTextColor(Color.parseColor(preferences.colors.txtSecondary))


        //Use txtSecondary as background color for the audience switch
        binding.switchCookiesAudience.setBackgroundColor(Color.parseColor(preferences.colors.txtSecondary))

        val switchCookieStrictly = binding.switchCookieStrictly
        // The stored value is applied before the listener is attached, so restoring the state does
        // not trigger a write; attaching the listener first would make setup itself call it
        // whenever the value changes.
        switchCookieStrictly.isChecked = projectPreferences.isCookiesStrictly
        switchCookieStrictly.setOnCheckedChangeListener { _, isChecked ->
            projectPreferences.isCookiesStrictly = isChecked
        }

        val switchCookiesAudience = binding.switchCookiesAudience
        switchCookiesAudience.isChecked = projectPreferences.isCookiesAudience
        switchCookiesAudience.setOnCheckedChangeListener { _, isChecked ->
            projectPreferences.isCookiesAudience = isChecked
        }

        val switchCookiesMarket = binding.switchCookiesMarket
        switchCookiesMarket.isChecked = projectPreferences.isCookiesMarket
        switchCookiesMarket.setOnCheckedChangeListener { _, isChecked ->
            projectPreferences.isCookiesMarket = isChecked
        }
    }
}
