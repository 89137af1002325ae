/*
 * Builds the settings screen. Once the view exists, it fills each label from the shared string
 * helper and colours it from hex strings stored in preferences. It also shows or hides the account
 * rows by login state. Each row is then wired to a navigation destination, an external URL, the
 * consent extension or a share chooser. The binding is created in onCreateView and must exist
 * before onViewCreated reads it. Login state is read once, so labels and click handling keep that
 * snapshot until the view is recreated.
 */
package com.fentatix.channel.android.ui.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentSettingsBinding
import com.fentatix.channel.android.extensions.updateDidomiUserStatus
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.account.AuthActivity
import com.fentatix.commons.extensions.getCopyright
import com.fentatix.commons.extensions.redirectToUrl

/**
 * Uses preferences and stringHelper without declaring them, so both come from BaseFragment.
 */
class SettingsFragment() : BaseFragment() {

    /**
     * Set in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var domain = preferences.domain
        Log.e("test","domain "+ domain)
        // The information click listener captures this value, so logging in elsewhere does not
        // change its branch until the view is rebuilt.
        val userLogged = preferences.isUserLogged
        binding.accountsetting.text = stringHelper.myAccountsetting
        // Color.parseColor throws IllegalArgumentException for a string that is neither #RRGGBB,
        // #AARRGGBB nor a named colour, so one malformed preference colour aborts the whole view
        // setup.
        binding.accountsetting.setTextColor(Color.parseColor(preferences.colors.primary))
        // When signed out, the information row doubles as a sign-in entry, which matches the else
        // branch of its click listener.
        binding.informationsetting.text = if (userLogged) stringHelper.settingsInfos else "Log in"
        binding.informationsetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.passwordsetting.text = stringHelper.password
        binding.passwordsetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        // The password row, like the logout row, is shown only to logged-in users.
        binding.settingsPassword.isVisible = userLogged
        binding.subscsetting.text = stringHelper.accountSubscription
        binding.subscsetting.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.subscdetailsettings.text = stringHelper.subscriptiondetails
        binding.subscdetailsettings.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.appreferencessettings.text = stringHelper.appPreferencesSetting
        binding.appreferencessettings.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.settingdownload.text = stringHelper.download
        binding.settingdownload.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.settingNotifs.text = stringHelper.notifTitle
        binding.settingNotifs.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.settingsupport.text = stringHelper.support
        binding.settingsupport.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.helpcentersetting.text = stringHelper.helpCenter
        binding.helpcentersetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.ratethisappsettings.text = stringHelper.playStore
        binding.ratethisappsettings.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.sharesetting.text = stringHelper.shareApp
        binding.sharesetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.legalssetting.text = stringHelper.legals
        binding.legalssetting.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.termsofservicsetting.text = stringHelper.settingsTerm
        binding.termsofservicsetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.privacypolicysetting.text = stringHelper.privacyPolicy
        binding.privacypolicysetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.cookiessetting.text = stringHelper.settingsCookie
        binding.cookiessetting.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        binding.settingConsentTv.text = stringHelper.settingsConsent
        binding.settingConsentTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        binding.settingslogout.text = stringHelper.logOut
        binding.settingslogout.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.settingslogout.isVisible = userLogged

        // If context is null, the safe call yields null text, which a TextView shows as empty.
        binding.fentatixSAS.text = if (preferences.isMultiChannel) stringHelper.tvplayerSAS else context?.getCopyright()
        binding.fentatixSAS.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

        binding.developerSettingsTitleTv.text = stringHelper.developer
        binding.developerSettingsTitleTv.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.developerSettingsTv.text = stringHelper.debug
        binding.developerSettingsTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        binding.toolbar.apply {
            // isInvisible keeps the back button's layout space while hiding it. The close button
            // finishes the hosting activity instead of popping the navigation stack.
            toolbarBack.isInvisible = true
            toolbarTitle.text = stringHelper.settingsTitle
            toolbarClose.setOnClickListener { requireActivity().finish() }
            toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
            toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        }
        // The version is a fixed literal appended to the label, not read from package info.
        binding.appverison.text = stringHelper.versionTxtApp + "6.0.80 (60000080)"
        binding.appverison.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        // For example, a label "Country" and code "FR" display as "Country FR".
        binding.countrycode.text = stringHelper.countryCode + " " + preferences.countryCode
        binding.countrycode.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

        // Developer settings are always hidden
        binding.settingsDeveloperLayout.isGone = true
        // With both the layout and its title gone, the developer click listener below cannot be
        // reached from the screen.
        binding.developerSettingsTitleTv.isGone = true
        binding.settingsInformation.setOnClickListener {
            // Signed-in users navigate to the information screen. Others get AuthActivity started
            // from the host activity, and activity?.let skips this if the fragment is detached.
            if(userLogged){ findNavController().navigate(R.id.settingsInformationFragment)} else{activity?.let { startActivity(Intent(it, AuthActivity::class.java)) } }

        }
        binding.settingsPassword.setOnClickListener { findNavController().navigate(R.id.settingsPasswordFragment) }
        binding.settingsSubscriptionDetails.setOnClickListener { findNavController().navigate(R.id.settingsSubscriptionDetailsFragment) }
        binding.settingsDownload.setOnClickListener { findNavController().navigate(R.id.settingsDownloadFragment) }

        binding.settingsNotifications.setOnClickListener { findNavController().navigate(R.id.settingsNotificationsFragment) }
        // The cookies, help, terms and privacy rows each pass a URL from the string helper to
        // redirectToUrl.
        binding.settingsCookies.setOnClickListener { redirectToUrl(stringHelper.cookiesPolicyURl) }

        // Skipped silently when the fragment has no activity.
        binding.settingsConsentLayout.setOnClickListener { activity?.updateDidomiUserStatus() }

        binding.settingsRateApp.setOnClickListener {
            // The same package id is passed here and in the share text, so rating and sharing use
            // the same link.
            redirectToUrl(stringHelper.playStoreLink("com.zalvilin"))
        }
        binding.settingsHelpCenter.setOnClickListener { redirectToUrl(stringHelper.helpLink) }
        binding.settingsTermsOfService.setOnClickListener { redirectToUrl(stringHelper.termsUrl) }
        binding.settingsPrivacyPolicy.setOnClickListener { redirectToUrl(stringHelper.privaciesUrl) }
        binding.settingsDeveloperLayout.setOnClickListener { findNavController().navigate(R.id.settingsDeveloperFragment) }
        binding.settingsShare.setOnClickListener {
            // An implicit ACTION_SEND with text/plain goes through a chooser, so the user picks
            // the target app each time.
            val shareIntent = Intent()
            shareIntent.apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, stringHelper.playStoreLink("com.zalvilin"))
            }
            startActivity(Intent.createChooser(shareIntent, "Please select app: "))
        }
        // Logout has its own navigation destination; no session state is cleared in this fragment.
        binding.settingslogout.setOnClickListener { findNavController().navigate(R.id.settingsLogoutFragment) }
    }
}
