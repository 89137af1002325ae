/*
 * Runs ExoPlayer downloads in a foreground service that uses the application's shared
 * DownloadManager and a PlatformScheduler, and exposes a Lifecycle through a
 * ServiceLifecycleDispatcher. The progress notification is titled with the first download's
 * request data, read as UTF-8, and its tap action comes from a per-title PendingIntent held by the
 * application. When a download completes, the service updates the matching video record on the IO
 * dispatcher, sets a new-download preference flag and posts a completion notification under a new
 * id. onCreate must build the notification helper before ExoPlayer asks for the foreground
 * notification.
 */
package com.fentatix.channel.android.ui.offline

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.Formatter

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Video
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The base constructor gets the foreground notification id, the default progress update interval,
 * the channel id, the channel name resource and 0 as the channel description resource.
 */
class WIDownloadService() :
    DownloadService(FOREGROUND_NOTIFICATION_ID,
        DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        CHANNEL_ID,
        R.string.exo_download_notification_channel_name,
        0),
    LifecycleOwner {

    /**
     * Used as the tap action for the progress notification when no download is listed.
     */
    private  val downloadsDeepLink = Intent(
        "channelDeepLink",
        Uri.parse("tvplayer://page/home/tab/downloads")
    )

    companion object {
        private const val CHANNEL_ID = "download_channel"
        // Shared by every instance through the companion, so each service instance resets it to 2
        // in init; the first completion notification then uses id 2 and the next uses 3.
        private var nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1
        private const val JOB_ID = 1
        internal const val TAG = "WIDownloadService"
        private const val FOREGROUND_NOTIFICATION_ID=1
    }

    init {
        // Ids of per-download notifications start right after the foreground one
        nextNotificationId = FOREGROUND_NOTIFICATION_ID + 1
    }

    private var notificationHelper: WIDownloadNotificationHelper? = null
    /**
     * Each lifecycle callback calls the dispatcher's pre-super hook before the matching super
     * call, so observers get the events in that order.
     */
    private val mDispatcher = ServiceLifecycleDispatcher(this)
    private lateinit var videosViewModel: VideosViewModel
    override val lifecycle: Lifecycle
        get() = mDispatcher.lifecycle


    override fun onCreate() {
        mDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        val videosViewModelFactory:VideosViewModelFactory = VideosViewModelFactory(HumanityApplication.get().videosRepository)
        videosViewModel =
            videosViewModelFactory.create(VideosViewModel::class.java)

        notificationHelper = WIDownloadNotificationHelper(this, CHANNEL_ID)
        HCNXLog.i(TAG,"onCreate...")
        // The channel id here is the same text as CHANNEL_ID, so the helper's notifications post
        // to this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "download_channel",
                    "Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            startForeground(this, WIDownloadService::class.java)
        }


    }

    override fun onStart(intent: Intent?, startId: Int) {
        mDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        mDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }


    override fun getDownloadManager(): DownloadManager {
       return HumanityApplication.get().downloadManager
    }



    /**
     * Job id 1 identifies the scheduled job that can restart the service when download
     * requirements are met.
     */
    override fun getScheduler(): Scheduler {
        return PlatformScheduler(this, JOB_ID)
    }

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        HCNXLog.i(TAG,"getForegroundNotification.. ${downloads.size}")

        // Request code 1556 with an immutable flag; this intent is kept only when the list is
        // empty.
        var contentIntent1 = PendingIntent.getActivity(
            this,
            1556,
            downloadsDeepLink,
            PendingIntent.FLAG_IMMUTABLE
        )


        var mainTitle = getString(R.string.exo_download_downloading)
        if (downloads.isNotEmpty()){
            // The request data carries the title bytes, and the decoded title is the key into the
            // application's pendingIntents map; data "News" looks up the entry "News".
            mainTitle = Util.fromUtf8Bytes(downloads[0].request.data)
            contentIntent1 = HumanityApplication.get().pendingIntents.get(mainTitle)
        }


        // The helper is set in onCreate, so this fails if ExoPlayer asks for a notification before
        // then.
        return notificationHelper!!.buildProgressNotification(
            R.mipmap.ic_launcher_round,
            contentIntent1,
            R.string.offline_title,
            mainTitle,
            downloads
        )
    }

    /**
     * Only completed and failed downloads post a notification; every other state returns early.
     */
    override fun onDownloadChanged(download: Download) {

        var notification: Notification? = null

        if (download.state == Download.STATE_COMPLETED) {
            val mainTitle =Util.fromUtf8Bytes(download.request.data)
            val downloadedMbString = Formatter.formatShortFileSize(applicationContext,download.bytesDownloaded)

            HCNXLog.i(TAG,"onDownloadComplete $downloadedMbString  : ${download.bytesDownloaded} uri= ${download.request.uri}")

            val downloadUrl= download.request.uri.toString()
            updateVideo(mainTitle, downloadUrl, download.state)
            ProjectPreferences.getInstance(this).newDownload(true)

            var contentIntent = HumanityApplication.get().pendingIntents.get(mainTitle)
            // The entry is removed after it is read, so the next completion of the same title does
            // not find an intent here.
            HumanityApplication.get().pendingIntents.remove(mainTitle)

            notification = notificationHelper!!.buildDownloadCompletedNotification(
                    R.mipmap.ic_launcher,
                    contentIntent,
                    mainTitle
                )
            // Adds auto-cancel so tapping the completion notification dismisses it.
            notification.flags = notification.flags + Notification.FLAG_AUTO_CANCEL
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                NotificationManagerCompat.from(this).deleteNotificationChannel(CHANNEL_ID)

            }

        } else if (download.state != Download.STATE_FAILED) {
            return
        }

        // A failed download passes a null notification, which clears it
        NotificationUtil.setNotification(
            this,
            nextNotificationId++,
            notification
        )
    }

    /**
     * Fire-and-forget on a new IO scope; nothing waits for it, so the record may change after the
     * notification is posted.
     */
    private fun updateVideo(name: String, uri: String, state: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            HumanityApplication.get().videosRepository.updateVideo(name, uri, state)
        }
    }

    /**
     * Runs the repository update on the Main dispatcher in its own scope and logs the video's name
     * and download URL first.
     */
    private fun save(video: Video) {
        CoroutineScope(Dispatchers.Main).launch {
            HCNXLog.i(TAG,"update Video.. ${video.name} ${video.downloadUrl}")
            HumanityApplication.get().videosRepository.update(video)
        }
    }
}
