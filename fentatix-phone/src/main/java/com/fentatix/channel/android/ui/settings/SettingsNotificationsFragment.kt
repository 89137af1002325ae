/*
 * Shows a notification settings screen: onCreateView inflates the binding, then onViewCreated
 * fills the toolbar and labels with text from the inherited stringHelper and colours them from hex
 * strings in preferences.colors. It also ties two switches to flags in ProjectPreferences. Each
 * switch starts from its stored flag and writes every later toggle straight back, so the screen
 * has no separate save step.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingsNotificationsBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.commons.preferences.ProjectPreferences

class SettingsNotificationsFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingsNotificationsBinding
    private lateinit var projectPreferences: ProjectPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched here and not at construction, since requireContext() throws until the fragment
        // is attached.
        projectPreferences = ProjectPreferences.getInstance(requireContext())

        // Toolbar actions
        binding.toolbar.toolbarBack.setOnClickListener {
            // Back pops one destination off the navigation stack, while close below finishes the
            // whole hosting activity.
            findNavController().navigateUp()
        }
        binding.toolbar.toolbarTitle.text = stringHelper.notifTitle
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        // Color.parseColor throws IllegalArgumentException when a stored colour string cannot be
        // parsed, which would abort the rest of this setup.
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))

        // Labels
        binding.nativnotif.text = stringHelper.nativNotif
        binding.nativnotif.setTextColor(Color.parseColor(preferences.colors.primary))
        binding.allowemailnotif.text = stringHelper.emailNotif
        binding.allowemailnotif.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.notifpref.text = stringHelper.notifPreferences
        binding.notifpref.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        // The switch is set before its listener is attached, so this initial assignment does not
        // trigger a write of the same value back to preferences.
        binding.switchAllowNotif.isChecked = projectPreferences.isAllowNotif
        binding.switchAllowNotif.setOnCheckedChangeListener { _, isChecked ->
            projectPreferences.isAllowNotif = isChecked
        }
        binding.switchAllowNotifEmail.isChecked = projectPreferences.isAllowNotifEmail
        binding.switchAllowNotifEmail.setOnCheckedChangeListener { _, isChecked ->
            projectPreferences.isAllowNotifEmail = isChecked
        }
    }
}
