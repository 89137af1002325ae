/*
 * Provides a debug screen where a numeric site id can be entered to switch the app to another root
 * site. Pressing the button validates the input and shows progress, then removes all downloads and
 * clears preferences and the database. It then stores the new id and, after a short pause,
 * restarts from the splash screen with a fresh task. The toolbar, label, field and button are
 * styled from the color preferences when the view is created.
 */
package com.fentatix.channel.android.ui.settings

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.databinding.FragmentSettingDeveloperBinding
import com.fentatix.channel.android.extensions.tintAsLoginEd
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.channel.android.ui.splash.SplashActivity
import com.fentatix.commons.extensions.emptyDatabase
import com.google.android.exoplayer2.offline.DownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsDeveloperFragment : BaseFragment() {

    private lateinit var binding: FragmentSettingDeveloperBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingDeveloperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initSiteIdBtn()
        initSiteIdTv()
        initSiteIdEt()
    }

    private fun initToolbar() {
        binding.toolbar.toolbarTitle.text = stringHelper.debug
        binding.toolbar.toolbarBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
    }

    private fun initSiteIdTv() {
        binding.siteIdTv.text = stringHelper.developerSettingsSiteIdTitle
        binding.siteIdTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
    }

    private fun initSiteIdEt() {
        // The hint only suggests a format; an empty field still fails parsing in changeSiteId.
        binding.siteIdEt.hint = "4054"
        binding.siteIdEt.tintAsLoginEd(
                Color.parseColor(preferences.colors.primary),
                Color.parseColor(preferences.colors.bodyBg),
                Color.parseColor(preferences.colors.secondaryBg))
    }

    private fun initSiteIdBtn() {
        binding.goBtn.text = stringHelper.developerSettingsSiteIdBtn
        binding.goBtn.setOnClickListener {
            changeSiteId()
        }
        binding.goBtn.setTextColor(Color.parseColor(preferences.colors.btnTxtPrimary))
        binding.goBtn.tintAsMainButton(Color.parseColor(preferences.colors.btnPrimaryBg))
    }

    /**
     * The NumberFormatException can only come from parsing the site id field, which is checked
     * before anything is discarded. When it is thrown,
     * no redirect happens and the toast is shown instead.
     */
    private fun changeSiteId() {
        activity?.let {
            try {
                // The result is discarded and this call only validates: "12a", an empty field or
                // "99999999999", which is beyond Int range, all throw here before any state is
                // touched, while "4054" passes.
                binding.siteIdEt.text.toString().toInt()
                showProgress()
                // Logout runs before saveRootSiteId so the new id and home flag are written after
                // preferences.clear(), not before it.
                executeLogout()
                saveRootSiteId()
                redirectSplashScreen(it)
            } catch (nfe: NumberFormatException) {
                Toast.makeText(context, "Not a valid number", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun executeLogout() {
        // Passing false makes ExoPlayer's DownloadService handle the removal without being started
        // as a foreground service.
        DownloadService.sendRemoveAllDownloads(requireContext(), WIDownloadService::class.java, false)
        preferences.clear()
        emptyDatabase()
    }

    private fun saveRootSiteId() {
        // Parses the field a second time; this cannot throw, since changeSiteId already parsed the
        // same text successfully in the same synchronous call.
        preferences.rootSiteId = binding.siteIdEt.text.toString().toInt()
        preferences.setHomeUpdated(-1)
    }

    private fun redirectSplashScreen(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            // The 1500 ms pause runs on the main dispatcher while the progress is showing. After
            // it, finishAffinity closes every activity in this task, so no screen from the
            // previous site stays on the back stack beneath the splash screen.
            delay(1500)
            SplashActivity.startActivityClearBackStack(activity)
            activity.finishAffinity()
        }
    }
}
