/*
 * Shows a logout confirmation screen. Confirming logs an analytics event, shows progress and
 * disables the button. It then signs out, removes all offline downloads and clears preferences and
 * the local database. After a 1.5 second delay it restarts at the splash screen in a fresh task
 * and finishes the current activity. Cancel behaves like the back button. Theme colors are applied
 * only when preferences hold them, and each empty entry is skipped on its own.
 */
package com.fentatix.channel.android.ui.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentatix.channel.android.databinding.FragmentSettingsLogoutBinding
import com.fentatix.channel.android.extensions.oneTapSignout
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.channel.android.ui.splash.SplashActivity
import com.fentatix.commons.extensions.emptyDatabase
import com.fentatix.commons.utils.HCNXLog
import com.google.android.exoplayer2.offline.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsLogoutFragment : BaseFragment() {
    companion object {
        /**
         * Serves both as the analytics event name and as the log tag.
         */
        const val TAG: String = "Logout"
    }

    private lateinit var binding: FragmentSettingsLogoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setColors()
        binding.logoutTitle.text = stringHelper.logout
        binding.logoutTxt.text = stringHelper.logoutMsg
        binding.btnLogout.text = stringHelper.mainContinue
        binding.btnCancel.text = stringHelper.unsubscribeCancelCta

        binding.btnLogout.setOnClickListener {
            val bundle = Bundle()

            firebase.logEvent(TAG, bundle)
            HCNXLog.i(TAG, "onLogout Click ")

            showProgress()
            // Blocks a second tap from repeating the teardown during the delay; the button is
            // never re-enabled because the activity is finished afterwards.
            binding.btnLogout.isEnabled = false

            // Clear!
            activity?.let { it.oneTapSignout() }
            // The final false asks the download service not to start in the foreground while it
            // removes every download.
            DownloadService.sendRemoveAllDownloads( requireContext(), WIDownloadService::class.java, false)

            preferences.clear()
            this@SettingsLogoutFragment.emptyDatabase()

            // Switch to splash
            val iLogout = Intent(activity, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK makes the splash the root of a new task and drops
            // every existing activity, so back cannot return to signed-in screens; NEW_TASK is
            // also needed because the start uses the application context.
            iLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Captured now because the fragment may be detached when the delayed block runs, and
            // requireContext would then throw.
            val appContext = requireContext().applicationContext

            // This scope is not tied to the fragment's lifecycle, so the launch still runs if the
            // fragment is destroyed within the 1500 ms.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1500L)
                appContext.startActivity(iLogout)
                // getActivity may return null by this point, and the null-aware call then skips
                // finish.
                getActivity()?.finish()
            }
        }

        binding.btnCancel.setOnClickListener {
            getActivity()?.onBackPressed()
        }
    }

    private fun setColors() {
        // With no stored colors, every view keeps its layout defaults.
        if (preferences.haveColors()) {
            val txtPrimary = preferences.getColors().txtPrimary
            val txtSecondary = preferences.getColors().txtSecondary
            val btnPrimarybg = preferences.getColors().btnPrimaryBg
            val btnTxtPrimary = preferences.getColors().btnTxtPrimary
            val btnSecondarybg = preferences.getColors().btnSecondaryBg
            val btnTxtSecondary = preferences.getColors().btnTxtSecondary
            // TextUtils.isEmpty is true for both null and "", so unset entries never reach
            // Color.parseColor and the view keeps its default color.
            if (!TextUtils.isEmpty(txtPrimary)) {
                binding.logoutTitle.setTextColor(Color.parseColor(txtPrimary))
            }
            if (!TextUtils.isEmpty(txtSecondary)) {
                binding.logoutTxt.setTextColor(Color.parseColor(txtSecondary))
            }
            if (!TextUtils.isEmpty(btnPrimarybg)) {
                binding.btnLogout.tintAsMainButton(Color.parseColor(btnPrimarybg))
            }
            if (!TextUtils.isEmpty(btnTxtPrimary)) {
                binding.btnLogout.setTextColor(Color.parseColor(btnTxtPrimary))
            }
            if (!TextUtils.isEmpty(btnSecondarybg)) {
                binding.btnCancel.setBackgroundColor(Color.parseColor(btnSecondarybg))
            }
            if (!TextUtils.isEmpty(btnTxtSecondary)) {
                binding.btnCancel.setTextColor(Color.parseColor(btnTxtSecondary))
            }
        }
    }

}
