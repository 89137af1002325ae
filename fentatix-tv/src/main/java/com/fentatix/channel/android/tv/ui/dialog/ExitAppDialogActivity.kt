/*
 * Shows an exit-confirmation dialog as its own activity, with texts from StringHelper and colours
 * from ProjectPreferences. onCreate inflates the binding and fetches both singletons before
 * calling initViews, which reads all three, so that order must hold.
 */
package com.fentatix.channel.android.tv.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.fentatix.channel.android.tv.databinding.DialogExitAppBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.StringHelper

class ExitAppDialogActivity : Activity() {
    private lateinit var binding: DialogExitAppBinding
    private lateinit var stringHelper: StringHelper
    private lateinit var preferences: ProjectPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogExitAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        stringHelper = StringHelper.getInstance(this)
        preferences = ProjectPreferences.getInstance(this)

        initViews()
    }

    private fun initViews() {
        binding.apply {
            exitAppTitle.setText(stringHelper.quitApp)
            exitAppTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

            cancelBtn.setText(stringHelper.cancel)
            cancelBtn.tintWithPreferencesColors()
            // finish closes only this dialog, returning to the screen beneath it.
            cancelBtn.setOnClickListener { v: View? -> finish() }
            // Focusing cancel first means a single select press dismisses the dialog rather than
            // quitting.
            cancelBtn.requestFocus()

            continueBtn.setText(stringHelper.ok)
            continueBtn.tintWithPreferencesColors()
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, ending the app's stack.
            continueBtn.setOnClickListener { v: View? -> finishAffinity() }
        }
    }
}
