/*
 * Shows the account information screen: the login identifier, the country code,
 * password-management texts and a sign-in button. setInfosOrConnection reads
 * preferences.isUserLogged and shows either the identifier row or the sign-in button, never both.
 * The sign-in button hands off to redirectToLogin on the hosting activity. All other labels come
 * from stringHelper and preferences each time the view is created.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsInformationBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.extensions.redirectToLogin
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseFragment

class SettingsInformationFragment: BaseFragment(R.layout.fragment_settings_information) {

    private lateinit var binding: FragmentSettingsInformationBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view inflated from the layout passed to BaseFragment, and must run before
        // any binding access below.
        binding = FragmentSettingsInformationBinding.bind(view)

        setInfosOrConnection()

        binding.infosTitle.text = stringHelper.settingsInfos
        binding.identifierTitle.text = stringHelper.appMail
        binding.identifierTv.text = preferences.login

        binding.countryTv.text = preferences.countryCode

        binding.passwordTitle.text = stringHelper.password
        binding.passwordManage.text = stringHelper.passwordManage
        binding.passwordManageUrl.text = stringHelper.passwordManageUrl

        binding.countryTitle.text = stringHelper.country

        binding.btnSignIn.text = stringHelper.login

        isMovesIntercepted = true

        binding.identifierLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
        binding.passwordLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
        binding.countryLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))

        binding.btnSignIn.tintWithPreferencesColors()
        binding.btnSignIn.setOnClickListener {
                // If the fragment is detached, activity is null and the click does nothing.
                activity?.let {
                    it.redirectToLogin()
                }
        }
    }

    private fun setInfosOrConnection() {
        val userLogged = preferences.isUserLogged
        // Only the identifier row and the sign-in button are toggled; the password and country
        // rows stay visible whether or not the user is logged in.
        binding.identifierLayout.visibility = if (userLogged) View.VISIBLE else View.GONE
        binding.btnSignIn.visibility = if (userLogged) View.GONE else View.VISIBLE
    }

}
