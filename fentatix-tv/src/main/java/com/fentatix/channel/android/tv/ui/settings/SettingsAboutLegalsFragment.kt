/*
 * Fills a TV settings legal screen with texts, link labels and the app version once its view
 * exists. onViewCreated binds the layout and copies each string from stringHelper into its view.
 * It then sets isMovesIntercepted and gives three rows a selectable background in the preferences'
 * primary colour.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.BuildConfig
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsAboutLegalsBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.ui.BaseFragment

/**
 * Read-only legal page: text comes from stringHelper and the highlight colour from preferences.
 */
class SettingsAboutLegalsFragment : BaseFragment(R.layout.fragment_settings_about_legals) {

    /**
     * Set only in onViewCreated, so any read before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsAboutLegalsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentSettingsAboutLegalsBinding.bind(view)

        binding.aboutTitle.text = stringHelper.settingsLegal

        binding.aboutTerms.text = stringHelper.cgu
        binding.aboutTermsConsult.text = stringHelper.termsConsult

        binding.aboutPrivacyTitle.text = stringHelper.privacyHeader
        binding.aboutPrivacyConsult.text = stringHelper.privaciesConsult

        // The URLs are only shown as text; nothing in this method makes them clickable.
        binding.aboutTermsUrl.text = stringHelper.termsUrl
        binding.aboutPrivacyUrl.text = stringHelper.privaciesUrl

        binding.versionTitle.text = stringHelper.version

        val versionName = BuildConfig.VERSION_NAME;
        // Puts the build's VERSION_NAME into the tvp_version string resource.
        binding.appVersion.text = getString(R.string.tvp_version, versionName)

        isMovesIntercepted = true

        // Color.parseColor throws IllegalArgumentException if the primary colour string cannot be
        // parsed.
        binding.aboutTermsLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
        // Each row parses the colour string again, so if the first parse throws, this row and the
        // version row get no background either.
        binding.aboutPrivacyLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
        binding.versionTitleLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
    }

}
