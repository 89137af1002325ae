/*
 * Shows the download settings screen: how many videos are stored offline with their total
 * downloaded size, an only-Wi-Fi switch, and a delete-all action. onViewCreated fills the toolbar
 * and labels from stringHelper and preferences.colors, then relies on checkDownloads to read the
 * download manager's index and write the summary into videonb. Delete-all sends a remove-all
 * command to WIDownloadService, then reruns checkDownloads one second later on the main thread,
 * but only while the fragment is still added.
 */
package com.fentatix.channel.android.ui.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentSettingsDownloadBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.commons.extensions.readableFormat
import com.fentatix.commons.utils.HCNXLog
import com.google.android.exoplayer2.offline.DownloadService
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsDownloadFragment : BaseFragment() {

    companion object {
        const val TAG = "SettingsDownloads"
    }

    /**
     * Set in onCreateView; checkDownloads writes through it, so it must not run before the view is
     * inflated.
     */
    private lateinit var binding: FragmentSettingsDownloadBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkDownloads()

        binding.toolbar.toolbarBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.toolbar.toolbarTitle.text = stringHelper.download

        binding.toolbar.toolbarClose.setOnClickListener {
            requireActivity().finish()
        }

        // Each preference color string goes through Color.parseColor, which throws
        // IllegalArgumentException on a value it cannot parse.
        binding.toolbar.toolbarTitle.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
        binding.toolbar.toolbarBack.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))
        binding.toolbar.toolbarClose.imageTintList = ColorStateList.valueOf(Color.parseColor(preferences.colors.txtPrimary))

        binding.downloadpref.text = stringHelper.downloadPreferences
        binding.downloadpref.setTextColor(Color.parseColor(preferences.colors.primary))

        binding.onlywifi.text = stringHelper.onlyWifi
        binding.onlywifi.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        binding.deletedownload.text = stringHelper.deleteDownloads
        binding.deletedownload.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))

        // The saved value is applied before the listener is attached, so setting the initial state
        // does not write back to preferences.
        binding.switchOnlyWifi.isChecked = preferences.isOnlyWifi
        binding.switchOnlyWifi.setOnCheckedChangeListener { _, isChecked -> preferences.isOnlyWifi = isChecked }

        binding.deletedownload.setOnClickListener {
            // The last argument asks ExoPlayer not to start the service in the foreground for this
            // command.
            DownloadService.sendRemoveAllDownloads(requireContext(), WIDownloadService::class.java, false)
            // Give the download service time to remove everything before refreshing the summary
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                // getString and binding need an attached fragment, so a refresh that fires after
                // the user has left the screen is dropped.
                if (isAdded) checkDownloads()
            }
        }

    }

    /**
     * To check for downloads
     */
    fun checkDownloads() {
        // Reads the download index afresh on every call, so it can be rerun after downloads
        // change.
        val manager = HumanityApplication.get().downloadManager
        HCNXLog.i("SettingsDownloads", "checkDownloads MaxParallelDownloads: ${manager.maxParallelDownloads}")
        val downloadIndex = manager.downloadIndex

        // On IOException the cursor stays null and the summary shows zero videos and a zero size
        // instead of failing.
        val cursor = try { downloadIndex.getDownloads()
        } catch (e: IOException) {
            HCNXLog.i("SettingsDownloads", "checkDownloads IOException")
            e.printStackTrace()
            null
        }

        var nbVideos = 0
        var size = 0L
        if(cursor != null){
            // getDownloads with no state filter returns every download in the index, so the count
            // includes unfinished ones.
            nbVideos = cursor.count
            HCNXLog.w("SettingsDownloads", "checkDownloads count: ${cursor.count}")

            while (cursor.moveToNext()) {
                HCNXLog.w("SettingsDownloads", "checkDownloads bytes: ${cursor.download.bytesDownloaded} ${cursor.download.bytesDownloaded.readableFormat()} ")
                // Partial downloads add their partial bytes; for example, entries with 300 and 700
                // bytes give a count of 2 and readableFormat of 1000.
                size += cursor.download.bytesDownloaded
            }

        } else {
            HCNXLog.w("SettingsDownloads", "checkDownloads, no downloads")
        }
        // The format string gets the count and the readable size as its two arguments, in that
        // order.
        binding.videonb.text = String.format(getString(R.string.videos_dowloaded), nbVideos.toString(), size.readableFormat())

        binding.videonb.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        // Closed only after the loop and text update are done, because the loop reads downloads
        // through the open cursor.
        cursor?.close()
    }
}
