/*
 * Shows a screen whose store row opens a store listing, with the same toolbar back, close and
 * colouring as the notifications screen. onCreateView inflates the binding, and onViewCreated then
 * wires the row click and the toolbar.
 */
package com.fentatix.channel.android.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsRateBinding
import com.fentatix.channel.android.ui.BaseFragment

class SettingsRateFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingsRateBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsRateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.storelayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The target URL comes from the inherited stringHelper; Uri.parse does not
                // validate it, so a malformed value only shows up when startActivity runs.
                data = Uri.parse(stringHelper.googlePlay)
                // The package restriction means only the Play Store app may handle the intent, so
                // a browser cannot take it as a fallback, and startActivity throws when that app
                // is absent.
                setPackage("com.android.vending")
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this URL; nothing to launch.
            }
        }

        // Back navigates up within the navigation graph, while close finishes the hosting activity
        // and leaves settings entirely.
        binding.toolbar.toolbarBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.toolbarTitle.text = stringHelper.playStore
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        // The title takes navTextPrimary while both icons take txtPrimary, and each parse throws
        // if its colour string is invalid.
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
    }
}
