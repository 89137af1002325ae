/*
 * Shows a full-screen error page whose title, message and button label come from the fragment
 * arguments "title", "msg" and "btnText". onCreate fetches the StringHelper and ProjectPreferences
 * instances before the view exists. onViewCreated then uses them for the fallback button label and
 * for colors parsed from the preferences. Tapping the button only dismisses the dialog.
 */
package com.fentatix.channel.android.ui.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentatix.channel.android.databinding.FragmentAuthErrorBinding
import com.fentatix.channel.android.extensions.setLogo
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

internal class ErrorDialog : DialogFragment() {

    private lateinit var binding: FragmentAuthErrorBinding
    private lateinit var preferences: ProjectPreferences
    private lateinit var stringHelper: StringHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, or the full-screen, title-less
        // theme would not take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        stringHelper = StringHelper.getInstance(requireActivity())
        preferences = ProjectPreferences.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared header's back arrow is hidden, so the button is the visible way to leave this
        // page.
        binding.header.toolbarBack.visibility = View.GONE
        binding.header.logoBackIv.setLogo()
        binding.authErrorTitle.text = arguments?.getString("title")
        binding.authErrorSubtitle.text = arguments?.getString("msg")
        // Without a "btnText" argument, for example when only title and msg are passed, the label
        // falls back to stringHelper.retry.
        binding.authErrorBtn.text = arguments?.getString("btnText") ?: stringHelper.retry

        binding.authErrorBtn.setOnClickListener { dismiss() }

        /* color */
        binding.authErrorBtn.setTextColor(Color.parseColor(preferences.colors.btnTxtPrimary))
        // Each preference color string must be in a form Color.parseColor accepts, such as
        // "#RRGGBB", or parseColor throws IllegalArgumentException while the view is being set up.
        binding.authErrorBtn.tintAsMainButton(Color.parseColor(preferences.colors.btnPrimaryBg))
        binding.authErrorTitle.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
        binding.authErrorSubtitle.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
    }
}
