/*
 * Shows a full-screen dialog that reports an error with a title, a subtitle and one button that
 * only dismisses it. Singleton string and preference helpers are fetched in onCreate, and the view
 * then fills its texts from the fragment arguments or from the default sign-up error strings. It
 * also colours the texts and button from the stored preferences, and the view binding exists only
 * while the view is alive.
 */
package com.fentatix.channel.android.tv.ui.launcher

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentConnectionErrorBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

class ConnectionErrorFragment : DialogFragment() {
    /**
     * Holds a value only from onCreateView until onDestroyView, so reading binding outside that
     * span throws NullPointerException.
     */
    private var _binding: FragmentConnectionErrorBinding? = null
    private val binding get() = _binding!!
    private lateinit var stringHelper: StringHelper
    private lateinit var preferences: ProjectPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set here, before the dialog is created, or it would not take
        // effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        stringHelper = StringHelper.getInstance(requireContext())
        preferences = ProjectPreferences.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConnectionErrorBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts passed as arguments take precedence over the default sign-up error texts
        val title =
            if (arguments == null || !requireArguments().containsKey("errorTitle")) stringHelper.signuperrortitle
            else requireArguments().getString("errorTitle") ?: ""
        // As with the title, a key that is present but mapped to null gives an empty string rather
        // than the default text.
        val subtitle =
            if (arguments == null || !requireArguments().containsKey("errorSubtitle")) stringHelper.signuperrortext
            else requireArguments().getString("errorSubtitle") ?: ""
        val buttonText =
            if (arguments == null || !requireArguments().containsKey("errorButton")) stringHelper.signuperrorbutton
            else requireArguments().getString("errorButton") ?: ""
        binding.errorTitleTv.text = title
        binding.errorSubtitleTv.text = subtitle
        binding.btnRetryNow.text = buttonText
        binding.btnRetryNow.setOnClickListener {
            dismiss()
        }
        // Gives the button initial focus, so it can be pressed without navigating to it first.
        binding.btnRetryNow.requestFocus()
        binding.btnRetryNow.tintWithPreferencesColors()
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        binding.errorTitleTv.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
        binding.errorSubtitleTv.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment does not keep them after its view is destroyed.
        _binding = null
    }
}
