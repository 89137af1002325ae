/*
 * Full-screen logout confirmation whose strings and colors come from StringHelper and
 * ProjectPreferences. The continue button signs the user out. It empties the local database,
 * clears every preference except the saved login, and restarts at SplashActivity as the root of a
 * new task.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.DialogLogoutBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.splash.SplashActivity
import com.fentatix.commons.extensions.emptyDatabase
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutDialog : DialogFragment(R.layout.dialog_logout) {
    private lateinit var binding: DialogLogoutBinding
    private lateinit var stringHelper: StringHelper
    /**
     * setStyle must run here, before the dialog is created, for the full-screen style to take
     * effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        stringHelper = StringHelper.getInstance(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogLogoutBinding.bind(view)
        setColors()
        binding.logoutTitle.text = stringHelper.logout
        binding.logoutDisconnect.text = stringHelper.logoutMsg
        binding.continueBtn.text = stringHelper.mainContinue
        binding.continueBtn.setOnClickListener { v: View? -> logout() }
    }

    /**
     * Color.parseColor throws IllegalArgumentException when a stored color cannot be parsed.
     */
    private fun setColors() {
        val preferences = ProjectPreferences.getInstance(context)
        binding.logoutTitle.setTextColor(Color.parseColor(preferences!!.colors.txtPrimary))
        binding.logoutDisconnect.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.logoutDisconnect.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.continueBtn.tintWithPreferencesColors()
    }

    /**
     * The login is read before clear and written back after it, so it is the one preference that
     * survives logout.
     */
    private fun logout() {
        emptyDatabase()
        val preferences = ProjectPreferences.getInstance(context)
        val login = preferences!!.login
        preferences.clear()
        preferences.login = login
        CoroutineScope(Dispatchers.Main).launch {
            val intent = Intent(activity, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops the whole back stack, so back from the
            // splash screen cannot return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * The dialog window exists by onStart, so its size is set here; MATCH_PARENT on both axes
     * fills the screen.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
