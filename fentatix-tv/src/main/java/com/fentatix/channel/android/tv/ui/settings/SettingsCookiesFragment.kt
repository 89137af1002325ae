/*
 * Shows the cookie settings page. Its title, policy and link texts come from stringHelper, and its
 * layout is highlighted in the theme's primary color when selected. The binding is created from
 * the view that BaseFragment inflates from the layout id passed to its constructor.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsCookiesBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.ui.BaseFragment

class SettingsCookiesFragment : BaseFragment(R.layout.fragment_settings_cookies) {

    private lateinit var binding: FragmentSettingsCookiesBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSettingsCookiesBinding.bind(view)

        binding.cookiesTitle.text = stringHelper.settingsCookie
        binding.cookiesPolicy.text = stringHelper.cookiePolicy
        binding.policyConsult.text = stringHelper.cookiesConsult;
        binding.cookiepolicyUrl.text = stringHelper.cookiesPolicyURl

        // Sets the BaseFragment flag isMovesIntercepted to true for this screen.
        isMovesIntercepted = true

        // Color.parseColor throws IllegalArgumentException if colors.primary is not a valid color
        // string such as "#RRGGBB".
        binding.cookiesLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
    }
}
