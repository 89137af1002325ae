/*
 * Shows a list of Video rows in a RecyclerView and drives their offline downloads through
 * ExoPlayer's DownloadManager and the app's download service. getItemViewType returns a layout
 * resource id, VideoViewHolder.create inflates and tints that layout, and onBindViewHolder fills
 * the row and sets click listeners whose behaviour depends on whether the host is a PlayerActivity
 * or a NavigationActivity. A download goes from download (access check and streaming URL fetch) to
 * downloadIt (tracker dialog, then a main-thread progress poller); pauseDownload and
 * resumeDownload switch the service's stop reason. Every poller in the adapter and its holders
 * reads the shared companion flag destroyed. setViewType should be called before rows are bound,
 * because it chooses which layout gets inflated.
 */
package com.fentatix.channel.android.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.config.GlideApp
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.extensions.tintBackground
import com.fentatix.channel.android.ui.dialogs.BottomSheetFragment
import com.fentatix.channel.android.ui.interfaces.DownloadInterface
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.channel.android.ui.player.PlayerActivity
import com.fentatix.channel.android.views.DownloadImageView
import com.fentatix.commons.database.Video
import com.fentatix.commons.extensions.applyBannerConstraint
import com.fentatix.commons.extensions.getProgress
import com.fentatix.commons.model.BannerClass
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog.Companion.e
import com.fentatix.commons.utils.HCNXLog.Companion.i
import com.fentatix.commons.utils.HCNXLog.Companion.w
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.utils.StringHelper
import com.fentatix.commons.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context must be the hosting activity: it is cast to FragmentActivity in downloadIt and to
 * AppCompatActivity in showBottomAlert, and its concrete class decides which click listeners
 * onBindViewHolder sets.
 */
class VideosAdapter(
        val context: Context
) : ListAdapter<Video, VideosAdapter.VideoViewHolder>(VIDEOS_COMPARATOR) {

    /**
     * Without this constructor navigationInterface stays null, so taps in a NavigationActivity
     * only log an error and bottom-sheet actions other than download and play do nothing.
     */
    constructor(context: Context, navInterface: NavigationInterface) : this(context) {
        navigationInterface = navInterface
    }

    private val preferences = ProjectPreferences.getInstance(context)
    private val stringHelper = StringHelper.getInstance(context)
    /**
     * Holds a layout resource id, not an index. The value 0 makes getItemViewType fall back to
     * cell_video, and cell_video_offline turns off the selection highlight in onBindViewHolder.
     */
    private var type: Int = 0
    fun setViewType(layout: Int) {
        type = layout
    }



    val TAG = "VideosAdapter"
    /**
     * Content ids, which are download URLs, that pauseDownload has paused. A second tap on a row
     * whose id is in this list resumes that download instead of pausing it.
     */
    private var pausedDownloads: List<String> = ArrayList()
    var downloadInterface: DownloadInterface? = null
    /**
     * Flipped by triggerModify. It makes bind show the remove icon and is passed to onVideo when a
     * row is tapped.
     */
    var isModifying = false
    /**
     * Set by post when a row is tapped. onBindViewHolder compares it with the position to mark the
     * selected row.
     */
    var selectedPos: Int = 0
    private var showPlayBtn = false
    fun showPlay(show: Boolean) {
        showPlayBtn = show
    }
    /**
     * The double-bang means the application must have created its download manager before any
     * adapter is built; otherwise construction throws.
     */
    val downloadManager: DownloadManager = HumanityApplication.get().downloadManager!!
    /**
     * Passed unchanged, together with playlistType, to NavigationInterface.onVideo.
     */
    public var playlistTitle: String = ""
    public  var playlistType: String = ""

    private var navigationInterface: NavigationInterface? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // Clears the shared destroyed flag so that pollers started after a finalize() call keep
        // running.
        destroyed = false
        return VideoViewHolder.create(parent, viewType)
    }

    /**
     * Advanced-playlist placeholder rows get only their text and cover. Every other row also gets
     * selection state, position tags and the click listeners for the current host activity.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

        val video = getItem(position)

        if (video.playlistId == "ADVANCED_PLAYLIST_ID") {
            holder.bindAdvanced(video)
        } else {
            if (type != R.layout.cell_video_offline) {
                holder.itemView.isSelected = selectedPos == position
            }
            holder.bind(video, type, isModifying)
            // Both tags hold the adapter position. downloadOrPause reads it from the progress view
            // to call post, and resumeDownload reads it to refresh the row.
            holder.itemView.tag = position
            holder.progressView?.tag = position

            // Visibility is only set when the flag is true. When it is false, iv_play keeps
            // whatever state the layout or an earlier bind gave it.
            if (showPlayBtn)
                holder.playIv?.visibility = View.VISIBLE

            holder.itemView.setOnClickListener {
                post(holder.itemView.context, video, position)
            }

            holder.arrow?.setOnClickListener {
                showBottomAlert(video, position)
            }


            // Only the player and navigation hosts get a progress-view listener. In the player a
            // tap downloads or pauses, subject to the Wi-Fi rule; in navigation a tap pauses a
            // running download or opens the bottom sheet.
            if (context is PlayerActivity) {
                holder.progressView?.setOnClickListener {
                    val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    i(TAG, "on progress click  ${preferences.isOnlyWifi} ${wifi.isWifiEnabled}")

                    // Downloads are blocked when the Wi-Fi-only preference is on and the active
                    // network is not Wi-Fi.
                    if (!preferences.isOnlyWifi || NetworkManager.isOnWifi(context.applicationContext)) {
                        downloadOrPause(it, video)
                    } else {
                        Toast.makeText(context, stringHelper.downloadError, Toast.LENGTH_LONG).show()
                    }
                }
            } else if (context is NavigationActivity) {
                holder.progressView?.setOnClickListener {
                    checkIfDownloaded(it, video, position)
                }

            }

        }


    }

    /**
     * Stores the tapped position, then navigates only when the context is a NavigationActivity. In
     * a PlayerActivity the tap changes only selectedPos, and the highlight shows on the next bind.
     */
    private fun post(context: Context, video: Video, position: Int) {
        i(TAG, "onClick on: ${video.name} ${video.sku} ${video.playlistId} ${position} ${video.downloadUrl}")
        // For example, in the player with no network and a null downloadUrl, the toast is shown
        // and selectedPos is left unchanged. A row that has a downloadUrl can still be selected
        // while offline.
        if (!NetworkManager.isNetworkAvailable(context) && context is PlayerActivity && TextUtils.isEmpty(video.downloadUrl)) {
            Toast.makeText(context, R.string.offline_no_network, Toast.LENGTH_LONG).show()
            return
        }

        selectedPos = position

        if (context is NavigationActivity) {

            i(TAG, "onClick on ${video.name}")
            // If navigationInterface is null the elvis branch runs and only an error is logged.
            navigationInterface?.also {
                Log.i("[QEO] isModifying", isModifying.toString())
                it.onVideo(video, null, isModifying, playlistTitle, playlistType)
            } ?: e(TAG, "MEF, navigationInterface is not setted!")

        }
    }


    /**
     * Only a row whose state is STATE_DOWNLOADING is paused; queued, stopped, completed or
     * never-downloaded rows open the bottom sheet.
     */
    private fun checkIfDownloaded(v: View, video: Video, position: Int) {
        i(TAG, "checkIfDownloaded ${video.name}  ${video.sku} ${video.downloadUrl} ${video.downloadState}")

        if (video.downloadState == Download.STATE_DOWNLOADING) {
            pauseDownload(v, video)
        } else {
            showBottomAlert(video, position)
        }
    }


    /**
     * State 0 is treated as never downloaded. STATE_COMPLETED plays the video through post, and
     * any other state, such as queued, downloading or stopped, goes to pauseDownload, which
     * decides whether to pause or resume.
     */
    private fun downloadOrPause(view: View, video: Video) {
        i(TAG, "downloadOrPause ${video.name}  ${video.sku} ${video.downloadUrl} ${video.downloadState}")

        if (video.downloadState == Download.STATE_COMPLETED) {
            e(TAG, "STATE_COMPLETED  bypass!")
            // The cast relies on the position tag set in onBindViewHolder; the clicked view here
            // is the progress view.
            post(context, video, view.tag as Int)
        } else if (video.downloadState == 0) {
            // not downloaded yet
            download(view, video)
        } else {
            pauseDownload(view, video)
        }
    }


    /**
     * Checks the subscription flag, then asks the server for the streaming URL of the sku. The
     * result arrives asynchronously and is handed to downloadIt. view is null when the download
     * starts from the bottom sheet; then no row indicator or progress bar is updated.
     */
    public fun download(view: View?, video: Video) {

        val access = ProjectPreferences.getInstance(context).haveAccess()
        i(TAG, "download ${video.name}  ${video.sku} access: $access")

        if (!access) {
            e(TAG, "download no access, bypass!")
            Toast.makeText(context, R.string.no_subscription, Toast.LENGTH_LONG).show()
            return
        }

        val sku = video.sku
        RequestHelper.getInstance(context).getStreamingUrl(sku, object : RequestCallback<com.fentatix.commons.model.Video> {
            override fun onNext(vid: com.fentatix.commons.model.Video) {
                w(TAG, "onNext get StreamingUrl: ${Gson().toJson(video)}")
                // downloadUrl becomes the key that the poller in downloadIt and pauseDownload use
                // to find this download.
                video.downloadUrl = vid.streamingUrl
                downloadIt(view, video)

            }

            override fun onError(t: Throwable) {
                e(TAG, "onError while get StreamingUrl ")
                // A failed fetch only logs the error, so the user sees no feedback and the
                // download is not started.
                t.printStackTrace()
            }
        })
    }

    /**
     * Rebinds every row so the remove icons appear or disappear together.
     */
    public fun triggerModify() {
        isModifying = !isModifying
        this.notifyDataSetChanged()
    }

    /**
     * Hands the download to the application's download tracker, which takes two callbacks: the
     * first clears downloadUrl when its dialog is dismissed, and the second starts the row UI and
     * the progress poller once the download begins.
     */
    private fun downloadIt(
            view: View?,
            video: Video
    ) {

        val uri = Uri.parse(video.downloadUrl)
        val application = HumanityApplication.get()
        val rendererFactory: RenderersFactory = application.buildRenderersFactory(false)
        val downloadTracker = application.downloadTracker

        // Both views are null when view is null, and every later use is null-safe.
        val indicator = view?.findViewById<DownloadImageView>(R.id.indicator)
        val progressBar = view?.findViewById<ProgressBar>(R.id.progress)

        w(TAG, "Download... ${video.name} ${video.downloadUrl}")


        downloadTracker.buildPendingIntent(video.sku, video.playlistId)


        // This cast throws if the adapter was built with a context that is not a FragmentActivity.
        downloadTracker.toggleDownload(context, (context as FragmentActivity).supportFragmentManager, video.name, uri, null, rendererFactory,
                {
                    // With downloadUrl cleared, bind shows the row as not downloaded and the
                    // poller falls back to streamingUrl for its lookup.
                    video.downloadUrl = null
                    e(TAG, "onDialog Dismissed!!!!! will notify ${view?.tag} changed")
                },
                {
                    w(TAG, "onDialog Dismissed by onDownloadStart!!!!! ")
                    indicator?.setDownloading(true)
                    progressBar?.visibility = View.VISIBLE
                    progressBar?.progress = 0
                    // Marking the row as downloading makes later progress taps go to the pause
                    // path in downloadOrPause and checkIfDownloaded.
                    video.downloadState = Download.STATE_DOWNLOADING

                    val handler = Handler(Looper.getMainLooper())


                    // Polls on the main thread every second until the download reaches 100%, the
                    // adapter is marked destroyed or its activity is destroyed. If no download is
                    // ever found, it keeps polling.
                    handler.post(object : Runnable {

                        override fun run() {

                            // The index is first searched by downloadUrl, or by streamingUrl when
                            // downloadUrl was cleared. If nothing is found, the running downloads
                            // are searched for one whose request data, decoded as UTF-8, equals
                            // the video name.
                            var download: Download? = null
                            if (video.downloadUrl != null)
                                download = downloadManager.downloadIndex?.getDownload(video.downloadUrl!!)
                            else
                                download = downloadManager.downloadIndex?.getDownload(video.streamingUrl!!)
                            var found = false

                            if (download == null) {
                                e(TAG, "MEF, didnt found download for ${video.downloadUrl}")

                                for (current in downloadManager.currentDownloads) {
                                    val name = Util.fromUtf8Bytes(current.request.data)

                                    if (name == video.name) {
                                        e(TAG, "Hey, Found download for $name")
                                        download = current
                                        break
                                    }
                                }
                            }
                            // percentDownloaded runs from 0 to 100, and ExoPlayer reports -1 when
                            // the value is unknown, so only real progress passes the check. For
                            // example, 37.8 sets the bar to 37.
                            val percent = download?.percentDownloaded
                            if (percent != null && percent > 0) {
                                w(TAG, "Hey, download not null ${video.name} state: ${download?.state} ${download?.percentDownloaded}%")
                                val progress = download?.percentDownloaded?.toInt()
                                progressBar?.progress = progress!!
                                // Reaching 100 marks the video completed, switches the indicator
                                // to downloaded and ends polling by setting found.
                                if (progress!! >= 100) {
                                    w(TAG, "Hey, download complete!")
                                    found = true
                                    video.downloadState = Download.STATE_COMPLETED
                                    indicator?.setDownloaded(true)
                                    indicator?.refreshDrawableState()
                                    progressBar?.visibility = View.GONE
                                }
                            } else {
                                val size = downloadManager.currentDownloads.size
                                e(TAG, "Download, MEF, didnt get percent! $size  false $destroyed")
                            }
                            if (!found && !destroyed && (context as? Activity)?.isDestroyed != true) {
                                handler.postDelayed(this, 1000)
                            }
                        }
                    })
                })

    }


    /**
     * Works as a toggle keyed by the download URL. On the first tap the id is recorded, the
     * indicator is activated and shown as paused, and the service is told to stop. A later tap,
     * while the id is recorded and the indicator is still activated, resumes instead.
     */
    private fun pauseDownload(v: View, vid: Video) {
        val view = v.findViewById<DownloadImageView>(R.id.indicator)
        val contentId = vid.downloadUrl
        w(TAG, "pauseDownload.. $contentId")

        // Both conditions must hold: a rebound row whose indicator is not activated pauses again
        // even if its id is already recorded.
        if (pausedDownloads.contains(contentId) && view.isActivated) {
            w(TAG, "pausedDownloads.contains $contentId")
            // The double-bang requires downloadUrl to be set, which it is for rows that reached
            // this path through download or bind.
            resumeDownload(v, contentId!!)
            view.isActivated = false
            return

        }

        // The list is read-only, so += builds a new list with the id appended and assigns it back
        // to the var.
        pausedDownloads += contentId!!
        view.isActivated = true

        view.setDownloading(false)
        view.setPaused(true)
        view.refreshDrawableState()
        w(TAG, "pauseDownload! $contentId mid: ${view.isActivated()}")
        // stop reason 1: paused by the user
        DownloadService.sendSetStopReason(
                context, WIDownloadService::class.java, contentId,
                1, false)
    }


    /**
     * Clears the stop reason so the service continues the download, then refreshes the row after
     * 500 ms so bind finds it among the current downloads and starts a new poller.
     */
    private fun resumeDownload(v: View, contentId: String) {

        w(TAG, "resumeDownload $contentId")

        val view = v.findViewById<View>(R.id.indicator)
        view.isActivated = false

        DownloadService.sendSetStopReason(
                context, WIDownloadService::class.java, contentId,
                Download.STOP_REASON_NONE, false)
        // If the calling thread has no Looper, the delayed refresh is skipped.
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                i(TAG, "post notify! ${v.tag}")
                notifyItemChanged((v.tag as Int))
            }, 500)
        }
    }

    /**
     * Asks the service to remove the download, then clears the local download fields, saves the
     * video and tells downloadInterface after 500 ms, on the main thread.
     */
    private fun removeDownload(uri: String, vid: Video, position: Int) {
        i(TAG, "removeDownload $uri")
        DownloadService.sendRemoveDownload(
                context, WIDownloadService::class.java, uri, true)

        CoroutineScope(Dispatchers.Main).launch {


            // A null downloadUrl is what bind reads as not downloaded, so the saved row returns to
            // the downloadable state.
            vid.downloadUrl = null
            vid.downloadTime = 0
            i(TAG, "update Video.. ${vid.name} ${vid.downloadUrl}")
            val videosRepository = HumanityApplication.get().videosRepository
            videosRepository.update(vid)
            Looper.myLooper()?.let {
                Handler(it).postDelayed({
                    downloadInterface?.onVideoRemoved(vid)
                }, 500)
            }
        }
    }


    /**
     * Opens the action sheet for one video, titled with its name. Download starts with a null
     * view, so no row UI changes; play goes through post; any other action id is forwarded to
     * navigationInterface. The sheet is dismissed after each action.
     */
    private fun showBottomAlert(vid: Video, position: Int) {
        w(TAG, "showBottomAlert..")
        val fragment = BottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("title", vid.name)
        fragment.arguments = bundle
        fragment.setVideo(vid)
        fragment.setOnActionListener {
            when (it) {
                R.id.download -> {
                    download(null, vid)
                }

                R.id.play -> {
                    post(context, vid, position)
                }

                else -> {
                    navigationInterface?.onAction(it)

                }

            }
            i(TAG, "onAction")
            fragment.dismiss()
        }
        // Requires the context to be an AppCompatActivity; any other context makes this cast
        // throw.
        fragment.show((context as AppCompatActivity).supportFragmentManager, fragment.tag)


    }


    @Suppress("unused")
    fun finalize() {
        destroyed = true
    }


    /**
     * Fields are looked up with nullable findViewById because the layouts differ: the offline,
     * standard and advanced cells each contain different views.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * These are initialised once, from the application context, when the holder class is
             * first used. primary is parsed at that point, so colors.primary must be a valid color
             * string then.
             */
            val preferences = ProjectPreferences.getInstance(HumanityApplication.get())
            val stringHelper = StringHelper.getInstance(HumanityApplication.get())
            val primary = android.graphics.Color.parseColor(preferences.colors.primary)


            /**
             * Both the selected state and the default state map to white, so tinted icons and bars
             * stay white whether or not the row is selected.
             */
            private val themeColorStateList = ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_selected), // selected
                            intArrayOf()), // default
                    intArrayOf(android.graphics.Color.WHITE, android.graphics.Color.WHITE)
            )

            /**
             * A single default state tinted with the theme's primary color, used for the
             * watched-progress timeline.
             */
            private val primaryColorStateList =ColorStateList(
                    arrayOf(intArrayOf()), // default
                    intArrayOf(primary, primary))

            /**
             * viewType is the layout id from getItemViewType. Layouts other than the advanced cell
             * must contain progress, iv_timeline and indicator views, because their tint lists are
             * set without null checks and a missing view throws here.
             */
            fun create(parent: ViewGroup, viewType: Int): VideoViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                        .inflate(viewType, parent, false)


                if (viewType == 0 || viewType == R.layout.cell_advanced_playlist) {
                    return VideoViewHolder(view)
                } else {

                    val progress = view.findViewById<ProgressBar>(R.id.progress)
                    val timeline = view.findViewById<ProgressBar>(R.id.iv_timeline)

                    val indicator = view.findViewById<DownloadImageView>(R.id.indicator)

                    // The card background is overridden only when the theme defines colors and a
                    // secondary background.
                    if (preferences.haveColors() && preferences.colors.secondaryBg != null) {
                        val color = preferences.colors.secondaryBg
                        val cardView = view.findViewById<CardView>(R.id.cardView)
                        cardView?.setCardBackgroundColor(android.graphics.Color.parseColor(color))
                    }
                    indicator.imageTintList = themeColorStateList
                    progress.progressTintList = themeColorStateList
                    timeline.progressTintList = primaryColorStateList
                    return VideoViewHolder(view)
                }

            }
        }


        val TAG = "VideosAdapter.ViewHolder"
        private val backgroundIv: ImageView? = itemView.findViewById(R.id.iv_background)
        val playIv: ImageView? = itemView.findViewById(R.id.iv_play)
        private val timeline: ProgressBar? = itemView.findViewById(R.id.iv_timeline)
        private val titleTv: TextView? = itemView.findViewById(R.id.tv_title)
        private val durationTv: TextView? = itemView.findViewById(R.id.tv_duration)
        val arrow: ImageView? = itemView.findViewById(R.id.arrowItem)
        val progressView: View? = itemView.findViewById(R.id.progressView)
        val progress: ProgressBar? = itemView.findViewById(R.id.progress)
        val progressIndicator = itemView.findViewById<DownloadImageView>(R.id.indicator)

        private val marketCtaBtn: TextView? = itemView.findViewById(R.id.market_cta_btn)
        private val removeIv: ImageView? = itemView.findViewById(R.id.remove_iv)
        private val banner: TextView? = itemView.findViewById(R.id.banner)
        private val alreadySeenTv: TextView? = itemView.findViewById(R.id.already_seen_tv)
        private val alreadySeenLayout: ConstraintLayout? = itemView.findViewById(R.id.already_seen_layout)
        private val alreadySeenIv: ImageView? =  itemView.findViewById(R.id.already_seen_iv)
        private val constraintContainer: ConstraintLayout? =  itemView.findViewById(R.id.constraint_container)

        private val itemPreferences = ProjectPreferences.getInstance(itemView.context)
        private val downloadManager = HumanityApplication.get().downloadManager
        /**
         * Incremented on every bind. A poller captures the value when it starts and returns once
         * it differs, so a recycled holder stops polling for the video it showed before.
         */
        private var pollToken = 0

        fun bind(video: Video, type: Int, isModifying: Boolean) {
            pollToken++

            backgroundIv?.let {
                Glide.with(itemView.context).load(video.cover).transform(RoundedCorners(24)).into(it)
            }
            setColors()
            setBanner(video)
            setAlreadySeen(video.isAlreadySeen)

            removeIv?.visibility = if (isModifying) View.VISIBLE else View.GONE

            // The adapter sets this tag again after bind returns, using the position passed to
            // onBindViewHolder.
            itemView.tag = bindingAdapterPosition
            titleTv?.text = video.name

            // The timeline uses 10000 steps. If getProgress(100) gives 42.5, the bar gets 4250,
            // which is 42.5%.
            timeline?.max = 10000 // fine-grained progress scale
            if (video.timeline > 0f) {
                timeline?.visibility = View.VISIBLE
                timeline?.progress = (video.getProgress(100) * 100).toInt()
                timeline?.progressTintList =
                        ColorStateList.valueOf(Color.parseColor(itemPreferences.colors.primary))
            }

            // The watched timeline is kept only for videos that are not live and belong to the
            // "UserVideos" playlist.
            if (video.isLiveStreaming() || video.playlistId != "UserVideos") timeline?.visibility = View.GONE

            // Rows named after the market placeholders get a call-to-action label; any other name
            // gives empty text, which hides the button below.
            val ctaText = when (video.name) {
                "marketBottom" -> stringHelper.marketBottomCta
                "marketMid" -> stringHelper.marketMiddleCta
                "market" -> stringHelper.marketTopCta
                else -> ""
            }

            marketCtaBtn?.text = ctaText
            marketCtaBtn?.let { it.tintAsMainButton(Color.parseColor(itemPreferences.colors.btnPrimaryBg)) }
            marketCtaBtn?.setTextColor(Color.parseColor(itemPreferences.colors.btnTxtPrimary))
            marketCtaBtn?.visibility = if (ctaText.isNotEmpty()) View.VISIBLE else View.GONE


            durationTv?.text = Utils.formatTimeNatural(video.length)

            // The download controls are handled only in the player or in the offline cell, and the
            // watched timeline is hidden there.
            if (itemView.context is PlayerActivity || type == R.layout.cell_video_offline) {

                timeline?.visibility = View.GONE // hidden when in player OR offline video cell

                // For a user who is not logged in, the arrow and progress view keep whatever state
                // the layout or an earlier bind gave them.
                if (!itemPreferences.isUserLogged()) {
                    e(TAG, "User not logged, hide download")

                } else {
                    arrow?.visibility = View.GONE

                    progressView?.visibility = View.VISIBLE
                    progressIndicator?.setDownloadable(true)
                }

                // A non-null downloadUrl is taken to mean the file is downloaded; no further check
                // is made.
                if (video.downloadUrl != null) {
                    i(TAG, "downloadUrl not null, set progressIndicator.isDownloaded ")
                    progressIndicator?.setDownloaded(true)
                } else {
                    progressIndicator?.setDownloaded(false)
                }

                val currentDownloads = downloadManager.currentDownloads
                i(TAG, "Have currentDownloads: ${currentDownloads.size}")


                // Running downloads are matched to this row by comparing their request data,
                // decoded as UTF-8, with the video name. Only the first match is polled.
                for (download in currentDownloads) {
                    val name = Util.fromUtf8Bytes(download.request.data)
                    i(TAG, "Have currentDownload: $name ${download.request.data} id: ${download.request.id}")

                    if (name == video.name) {
                        i(TAG, "Have Download for $name")

                        progressIndicator?.setDownloading(true)
                        progress?.visibility = View.VISIBLE

                        val handler = Handler(Looper.getMainLooper())
                        val token = pollToken

                        // Same polling as in downloadIt(), but every two seconds, with a fresh
                        // lookup by the request id of the download found at bind time.
                        handler.post(object : Runnable {

                            override fun run() {
                                // Stops quietly once the holder has been rebound to another item.
                                if (token != pollToken) return

                                var stop = false

                                // The download is looked up again on every tick by the request id
                                // taken at bind time. If it is no longer in the index, polling
                                // ends without a UI change.
                                val current = downloadManager.downloadIndex.getDownload(download.request.id) ?: return
                                val percent = current.percentDownloaded
                                if (percent > 0) {
                                    w(TAG, "Hey, download not null ${video.name} state: ${current.state} ${current.percentDownloaded}%")
                                    val progress = current.percentDownloaded.toInt()
                                    this@VideoViewHolder.progress?.progress = progress
                                    // At 100% the indicator switches to downloaded, the bar is
                                    // hidden and no further tick is posted.
                                    if (progress!! >= 100) {
                                        stop = true
                                        progressIndicator?.setDownloaded(true)
                                        progressIndicator?.refreshDrawableState()
                                        this@VideoViewHolder.progress?.visibility = View.GONE
                                    }
                                }

                                // The poller repeats every two seconds while the download is
                                // unfinished, the shared destroyed flag is clear and the activity
                                // is alive.
                                if (!stop && !destroyed && (itemView.context as? Activity)?.isDestroyed != true) {
                                    handler.postDelayed(this, 2000)
                                }
                            }
                        })

                        break
                    }
                }


            }

        }

        /**
         * The advanced cell must contain the title, description and cover views, because they are
         * used without null checks.
         */
        fun bindAdvanced(video: Video) {
            val advancedTitleTv = itemView.findViewById<TextView>(R.id.advanced_description_title_tv)
            val advancedDescriptionTv = itemView.findViewById<TextView>(R.id.advanced_description_tv)
            val advancedCoverIv = itemView.findViewById<ImageView>(R.id.advanced_cover_iv)


            GlideApp.with(itemView.context).load(video.cover).fitCenter().into(advancedCoverIv)
            advancedTitleTv.text = video.name
            advancedTitleTv.setTextColor(Color.parseColor(itemPreferences.colors.txtSecondary))
            advancedDescriptionTv.text = video.description
            advancedDescriptionTv.setTextColor(Color.parseColor(itemPreferences.colors.headingsColor))
        }

        /**
         * Without theme colors nothing is changed, so the row keeps the layout's colors or those
         * set by an earlier bind.
         */
        private fun setColors() {
            if (itemPreferences.haveColors()) {
                val colors = itemPreferences.colors

                titleTv?.setTextColor(Color.parseColor(colors.txtPrimary))
                durationTv?.setTextColor(Color.parseColor(colors.txtSecondary))

                arrow?.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(colors.txtPrimary))

                banner?.setBackgroundColor(Color.parseColor(colors.btnPrimaryBg))
                banner?.setTextColor(Color.parseColor(colors.btnTxtPrimary))

                alreadySeenTv?.setTextColor(Color.parseColor(colors.btnTxtSecondary))
                alreadySeenIv?.imageTintList = ColorStateList.valueOf(Color.parseColor(itemPreferences.colors.btnTxtSecondary))
            }

        }

        /**
         * The banner is hidden when either the label or the class name is null or empty. When
         * BannerClass.from returns null, the banner is shown but its constraints stay as they are.
         */
        private fun setBanner(video: Video) {
            val label = video.bannerLabel
            val bannerClassName = video.bannerClass
            var bannerType: BannerClass? = null

            if (label.isNullOrEmpty() || bannerClassName.isNullOrEmpty()) {
                banner?.visibility = View.GONE
                return
            }

            bannerType = BannerClass.from(bannerClassName)

            banner?.apply {
                text = label
                visibility = View.VISIBLE

                if (constraintContainer != null  && bannerType != null) {
                    this.applyBannerConstraint(constraintContainer, bannerType)
                }
            }
        }


        /**
         * The rounded background is tinted only when the badge is visible; the label text is set
         * in both cases.
         */
        private fun setAlreadySeen(isAlreadySeen: Boolean) {
            alreadySeenLayout?.apply {
                visibility = if (isAlreadySeen) View.VISIBLE else View.GONE

                if (visibility == View.VISIBLE) {
                    this.tintBackground(ContextCompat.getDrawable(context, R.drawable.background_rounded),
                            Color.parseColor(itemPreferences.colors.btnSecondaryBg))
                }
            }

            alreadySeenTv?.text = stringHelper.alreadySeen
        }


    }





    /**
     * The returned value is a layout id that create inflates directly. Rows with the advanced
     * playlist id always get the advanced cell; otherwise type 0 gives cell_video, and a type set
     * to cell_video_offline gives that layout.
     */
    override fun getItemViewType(position: Int): Int {
        val video = getItem(position)
        return when {
            video.playlistId == "ADVANCED_PLAYLIST_ID" -> R.layout.cell_advanced_playlist
            type == 0 -> R.layout.cell_video
            else -> type
        }
    }
    companion object {
        /**
         * Shared by all adapters and holders: any poller stops on its next tick once this flag is
         * true.
         */
        var destroyed = false

        /**
         * Items count as the same only when they are equal and share the sku. Contents count as
         * the same when name and timeline match, so a change that touches only other fields, such
         * as download state, does not rebind the row through the diff.
         */
        private val VIDEOS_COMPARATOR = object : DiffUtil.ItemCallback<Video>() {
            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem == newItem && oldItem.sku == newItem.sku
            }

            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.name == newItem.name && oldItem.timeline == newItem.timeline
            }
        }

    }
}
