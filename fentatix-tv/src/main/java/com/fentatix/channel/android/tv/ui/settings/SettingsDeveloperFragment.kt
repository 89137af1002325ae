/*
 * Lets the user type a new numeric root site id and, on the button, wipes local data and restarts
 * the app under that id. The binding is inflated in onCreateView and must exist before
 * onViewCreated runs the init steps that fill texts, colours and listeners. A click runs
 * changeSiteId, which validates the input, shows progress, clears the database and preferences,
 * stores the new id, then after a short delay relaunches the splash screen with a cleared back
 * stack. Non-numeric input only shows a toast and changes nothing.
 */
package com.fentatix.channel.android.tv.ui.settings

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSettingsDeveloperBinding
import com.fentatix.channel.android.tv.extensions.backgroundSelectable
import com.fentatix.channel.android.tv.extensions.tintAsLoginEd
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import com.fentatix.commons.extensions.emptyDatabase
import com.fentatix.commons.extensions.hideKeyboard
import com.fentatix.commons.extensions.showKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsDeveloperFragment: BaseFragment(R.layout.fragment_settings_developer) {

    private lateinit var binding: FragmentSettingsDeveloperBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsDeveloperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isMovesIntercepted = true

        initDevelopperSettingsLayout()
        initTitle()
        initSiteIdTv()
        initSiteIdBtn()
        initSiteIdEt()
    }

    private fun initDevelopperSettingsLayout() {
        // Color.parseColor throws IllegalArgumentException if the stored primary colour string is
        // not a valid colour, so bad preference data fails here.
        binding.developerSettingsLayout.backgroundSelectable(Color.parseColor(preferences.colors.primary))
    }

    private fun initTitle() {
        binding.title.text = stringHelper.debug
    }

    private fun initSiteIdTv() {
        binding.siteIdTv.text = stringHelper.developerSettingsSiteIdTitle
    }

    private fun initSiteIdBtn() {
        val siteIdBtn = binding.siteIdBtn

        siteIdBtn.text = stringHelper.developerSettingsSiteIdBtn
        siteIdBtn.setOnClickListener {
            changeSiteId()
        }

        siteIdBtn.tintWithPreferencesColors()
    }

    private fun initSiteIdEt() {
        binding.siteIdEt.let {
            // The hint shows the current root site id, so an empty field still displays the value
            // that would be replaced.
            it.hint = preferences.rootSiteId.toString()

            it.setOnFocusChangeListener(
                    View.OnFocusChangeListener { view, hasFocus ->
                run {
                    if(hasFocus) {
                        showKeyboard(view)
                    } else {
                        hideKeyboard(view)
                    }
                }
            })
            it.tintAsLoginEd(
                    Color.parseColor(preferences.colors.primary),
                    Color.parseColor(preferences.colors.bodyBg),
                    Color.parseColor(preferences.colors.secondaryBg)
            )

            // The focus listener is set first, so this initial focus already triggers showKeyboard
            // when the screen opens.
            it.requestFocus()
        }
    }

    private fun changeSiteId() {
        activity?.let {
            try {
                // Parsed up front so invalid input is rejected before anything is cleared.
                binding.siteIdEt.text.toString().toInt()
                // Order matters: preferences are cleared in executeLogout before saveRootSiteId
                // writes the new id, so the new id survives; swapping these would erase it.
                showProgress()
                executeLogout()
                saveRootSiteId()
                redirectSplashScreen(it)
            } catch (nfe: NumberFormatException) {
                // Catches only NumberFormatException, e.g. "abc", an empty field or "99999999999"
                // (beyond Int range); in those cases nothing has been cleared yet.
                Toast.makeText(context, "Not a valid number", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun executeLogout() {
        emptyDatabase()
        // Clears every preference, including login state and the old root site id.
        preferences.clear()
    }

    private fun saveRootSiteId() {
        // Parsing again cannot fail here because changeSiteId already parsed the same text.
        preferences.rootSiteId = binding.siteIdEt.text.toString().toInt()
        preferences.setHomeUpdated(-1)
    }

    private fun redirectSplashScreen(activity: Activity) {
        // Waits 1500 ms on the main dispatcher, then starts the splash screen with a cleared back
        // stack. finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            SplashActivity.startActivityClearBackStack(activity)
            activity.finishAffinity()
        }
    }
}
