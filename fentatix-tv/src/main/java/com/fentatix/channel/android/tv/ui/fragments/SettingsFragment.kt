/*
 * Shows a settings screen whose entries each swap a detail fragment into settings_frame_layout
 * through the child fragment manager. Once the view exists, onViewCreated binds the layout and
 * fills the entry labels from stringHelper. It then calls displaySettings, which loads the
 * information panel by default and wires each entry's click. displaySettings also sets visibility
 * and D-pad focus links according to whether preferences report a logged-in user. The logout entry
 * opens a dialog instead of a panel.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingBinding
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsAboutLegalsFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsCookiesFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsDeveloperFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsHelpCenterFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsInformationFragment
import com.fentatix.channel.android.tv.ui.settings.SettingsSubscriptionsFragment

class SettingsFragment :
        BaseFragment(R.layout.fragment_setting) {

    companion object {
        val TAG: String = "NavigationActivity"
    }

    /**
     * Assigned only in onViewCreated, so any use before the view is created throws.
     */
    private lateinit var binding: FragmentSettingBinding

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view, savedInstanceState
        )

        // Binding must happen before displaySettings, which reads binding on every line.
        binding = FragmentSettingBinding.bind(view)

        binding.settingsTitle.text = stringHelper.settingsTitle
        binding.allSettings.text = stringHelper.settingsInfos
        binding.subscriptionsSettings.text = stringHelper.settingsSubs
        binding.helpCenterSettings.text = stringHelper.helpCenter
        binding.aboutLegalsSettings.text = stringHelper.settingsLegal
        binding.cookiesSettings.text = stringHelper.settingsCookie
        binding.developerSettings.text = stringHelper.debug
        binding.logoutSettings.text = stringHelper.logout

        // Runs on every view creation, so the information panel is replaced in again even when
        // fragments are being restored.
        displaySettings()
    }

    private fun displaySettings() {
        /**
         * Default settings
         */
         displaySettingsDetails(SettingsInformationFragment())


        /**
         * All Settings
         */
        binding.allSettings.setOnClickListener{
            // Each click builds a new fragment instance rather than reusing the one already shown.
            displaySettingsDetails(SettingsInformationFragment())
        }

        /**
         * Subscriptions Settings
         */
        binding.subscriptionsSettings.setOnClickListener{
            displaySettingsDetails(SettingsSubscriptionsFragment())
        }

        /**
         * Help Center
         */
        binding.helpCenterSettings.setOnClickListener{
            displaySettingsDetails(SettingsHelpCenterFragment())
        }

        /**
         * About / Legals
         */
        binding.aboutLegalsSettings.setOnClickListener{
            displaySettingsDetails(SettingsAboutLegalsFragment())
        }

        /**
         * Cookies Settings
         */
        binding.cookiesSettings.setOnClickListener{
            displaySettingsDetails(SettingsCookiesFragment())
        }

        /**
         * Developer Settings
         */
        binding.developerSettings.setOnClickListener{
            displaySettingsDetails(SettingsDeveloperFragment())
        }

        /**
         * Logout
         */
        binding.logoutSettings.setOnClickListener{
            // Logout shows a dialog on top and leaves the current detail panel in place.
            logout()
        }

        /**
         * Settings configuration
         */
        val userLogged = preferences.isUserLogged()

        // The developer entry is hidden for every user, whatever the login state.
        binding.developerSettings.visibility = View.GONE
        binding.logoutSettings.visibility = if (userLogged) View.VISIBLE else View.GONE

        // Down from cookies must skip hidden entries. When logged out, logoutSettings is GONE, so
        // focus goes to spaceBottom instead.
        binding.cookiesSettings.nextFocusDownId = if (userLogged) binding.logoutSettings.id else binding.spaceBottom.id

        binding.logoutSettings.nextFocusUpId = binding.cookiesSettings.id
        // Mirrors the down link: up from spaceBottom lands on logout when it is visible, otherwise
        // on cookies.
        binding.spaceBottom.nextFocusUpId = if (userLogged) binding.logoutSettings.id else binding.cookiesSettings.id
        // Gives the first entry initial D-pad focus, matching the default information panel.
        binding.allSettings.requestFocus()
    }

    /**
     * function to get the logout focusable element id
     */
    private fun getFocusLogoutId(): Int {
        val userLogged = preferences.isUserLogged()
        // Uses the same choice as the cookies down link: logoutSettings when logged in, else
        // spaceBottom.
        return if (userLogged) binding.logoutSettings.id else binding.spaceBottom.id
    }

    /*
     * Function to display the corresponding settings details
     * @param  fragment
     */
    private fun displaySettingsDetails(fragment: Fragment) {
        // A child transaction keeps the detail panels scoped to this fragment's lifecycle.
        val transaction = childFragmentManager.beginTransaction()
        // replace removes whatever panel currently sits in settings_frame_layout before adding the
        // new one.
        transaction.replace(R.id.settings_frame_layout, fragment)
        transaction.commit()
    }

    private fun logout() {
        val dialog = LogoutDialog()
        // Shown with a null tag, so the dialog cannot later be found by tag.
        dialog.show(childFragmentManager, null)
    }
}
