/*
 * Shows the details of one video (title, description, duration) with favorite and offline-download
 * controls. The arguments give a sku and optionally a parcelable Video. observe() reads that sku
 * once from the view model, and bindVideo fills the views and sets the download button from the
 * stored downloadState. Favorite taps go to the server through RequestHelper, and only a
 * successful reply updates the Video, the preferences and the button. A download checks access and
 * the Wi-Fi setting, fetches a streaming URL and hands it to the app's DownloadTracker, whose
 * start listener persists the downloading state and starts lookDownload, a once-a-second poll of
 * the ExoPlayer download index on the main looper. PlayerEvents from the event bus switch the
 * shown sku; registration spans onCreate to onDestroy, and pending polls are cleared in
 * onDestroyView.
 */
package com.fentatix.channel.android.ui.player

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentDetailsBinding
import com.fentatix.channel.android.extensions.colorCompoundDrawables
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.nav.NavigationActivity
import com.fentatix.channel.android.ui.offline.DownloadTracker
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Video
import com.fentatix.commons.events.EventBus
import com.fentatix.commons.events.PlayerEvent
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.utils.Utils
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelInfosFragment : BaseFragment(R.layout.fragment_details) {
    /**
     * Assigned in onViewCreated; bindVideo, the download listener and every poll write to it, so
     * they can only run once the view exists.
     */
    private lateinit var binding: FragmentDetailsBinding

    /**
     * The Video currently shown. It comes from the arguments and is then replaced by bindVideo;
     * the download paths dereference it with !!, so they rely on one of those having set it.
     */
    private var video: Video? = null
    /**
     * Key for the view model lookup and the preferences favorite check; onEvent replaces it to
     * show another video.
     */
    private lateinit var videoSku: String

    /**
     * Built lazily on first use, with a factory that wraps the application's shared videos
     * repository.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        VideosViewModelFactory((requireActivity().application as HumanityApplication).videosRepository)
    }

    /**
     * Read when the fragment is constructed; the !! throws right there if the application has no
     * download manager.
     */
    private val downloadManager: DownloadManager = HumanityApplication.get().downloadManager!!
    /**
     * One handler is shared by every lookDownload chain, so onDestroyView can drop all pending
     * polls with a single call.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    /**
     * Invoked by DownloadTracker when a download starts. It resets the UI to downloading at 0%,
     * persists STATE_DOWNLOADING on the video through the view model and starts polling for
     * progress.
     */
    private val downloadListener = DownloadTracker.DownloadListener {
        HCNXLog.i(TAG, "onDownloadStart ")
        binding.downloadBtn.setDownloading(true)
        binding.downloadBtn.refreshDrawableState()
        binding.progress.visibility = View.VISIBLE
        binding.progress.progress = 0
        binding.downloadTitle.text = stringHelper.downloading

        // 2: downloading
        video!!.downloadState = Download.STATE_DOWNLOADING
        // A new scope on the Main dispatcher, not bound to the fragment lifecycle, so the update
        // still runs if the fragment goes away.
        CoroutineScope(Dispatchers.Main).launch {
            videosViewModel.update(video!!)
        }

        lookDownload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the @Subscribe onEvent handler to receive PlayerEvents; must stay paired with
        // the unregister in onDestroy.
        EventBus.getInstance().register(this)

        parseArguments()
    }

    /**
     * newInstance goes through here, so arguments are parsed as soon as they are set, and the view
     * model observed once the view exists (else onViewCreated does it). onCreate parses them again.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        parseArguments()
        // observe() ends in bindVideo, which writes to the binding, so it may only run after the
        // view has been created.
        if (view != null) observe()
    }


    override fun onDestroyView() {
        // Stops any poll that is still scheduled, so no runnable touches the binding after the
        // view is gone.
        pollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun parseArguments() {
        videoSku = arguments?.getString("Sku", null).toString()
        // The parcelable is read only when the key is present; with no key, video keeps whatever
        // it held before.
        arguments?.get("VideoObj")?.let {
            video = arguments?.getParcelable("VideoObj")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDetailsBinding.bind(view)

        // Each theme color is applied only when non-empty. Color.parseColor accepts forms like
        // "#RRGGBB" and throws IllegalArgumentException on anything else.
        if (preferences.haveColors()) {
            val screenBg = preferences.colors.bodyBg
            val headingsColor = preferences.colors.headingsColor
            val txtPrimary = preferences.colors.txtPrimary
            val txtSecondary = preferences.colors.txtSecondary

            if (!TextUtils.isEmpty(screenBg)) {
                view.setBackgroundColor(Color.parseColor(screenBg))
            }
            if (!TextUtils.isEmpty(headingsColor)) {
                binding.tvTitle.setTextColor(Color.parseColor(headingsColor))
            }
            if (!TextUtils.isEmpty(txtSecondary)) {
                binding.expandCollapse.setTextColor(Color.parseColor(txtSecondary))
                binding.tvDuration.setTextColor(Color.parseColor(txtSecondary))
                binding.favorite.setTextColor(Color.parseColor(txtSecondary))
                binding.share.setTextColor(Color.parseColor(txtSecondary))
            }
            if (!TextUtils.isEmpty(txtPrimary)) {
                binding.expandableText.setTextColor(Color.parseColor(txtPrimary))
                binding.share.colorCompoundDrawables(Color.parseColor(txtPrimary))
                binding.favorite.colorCompoundDrawables(Color.parseColor(txtPrimary))
            }
        }

        // A video already marked favorite is removed. Otherwise a prospect is sent to the offer
        // screen, and any other user adds it.
        binding.favorite.setOnClickListener {
            HCNXLog.i(TAG, "favorite click ${video?.name} ${video?.favorite}")
            if (video?.favorite == true) {
                unFavorite()
            } else {
                if (preferences.isProspect) {
                    goToOffer()
                }else {
                    favorite()
                }
            }
        }
        binding.downloadLayout.setOnClickListener {
            download()
        }
        binding.share.setOnClickListener { share() }

        binding.progress.progressTintList = ColorStateList.valueOf(preferences.colorAccent)
        binding.progress.secondaryProgressTintList = ColorStateList.valueOf(Color.GRAY)

        binding.favorite.text = stringHelper.addPlaylist
        binding.downloadTitle.text = stringHelper.appDownload
        binding.share.text = stringHelper.shareApp
        // With null arguments nothing is bound here, and the screen waits for a PlayerEvent to
        // supply a sku.
        if (arguments != null) observe()
    }

    private fun goToOffer() {
        findNavController().navigate(R.id.offer)
    }

    /**
     * Swaps the top compound drawable for the filled or outline icon and sets the matching text.
     * The new drawable is tinted here with txtPrimary when theme colors exist.
     */
    private fun updateFavoriteButton(fav: Boolean) {
        val favorite = binding.favorite
        val text: CharSequence
        if (fav) {
            val dr = favorite.getResources().getDrawable(R.drawable.ic_favorite_added, null)
            if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.txtPrimary)) dr.setTint(Color.parseColor(preferences.colors.txtPrimary))
            favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null, dr, null, null)
            text = stringHelper.removeFavorites
        } else {
            val dr = favorite.getResources().getDrawable(R.drawable.ic_add_favorite, null)
            if (preferences.haveColors() && !TextUtils.isEmpty(preferences.colors.txtPrimary)) dr.setTint(Color.parseColor(preferences.colors.txtPrimary))
            favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null, dr, null, null)
            text = stringHelper.addFavorites
        }
       favorite.text = text
    }

    /**
     * Posts a one-element list holding this sku. Only a successful reply marks the video, stores
     * the sku in preferences and flips the button; an error is only logged and leaves the button
     * as it was.
     */
    private fun favorite() {
        HCNXLog.i(TAG, "add ${video?.name}")
        val skus = arrayListOf(video?.sku)
        RequestHelper.getInstance(context).postFavorite(skus, object: RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext favorite ${video?.sku}")
                video?.favorite = true
                preferences.addFavorite(video?.sku)
                updateFavoriteButton(true)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG, "onError favorite ${video?.sku}")
            }
        })
    }

    private fun unFavorite() {
        val sku = video?.sku
        // A null or empty sku returns before any request, so nothing changes.
        if (TextUtils.isEmpty(sku)) {
            HCNXLog.e(TAG, "cant do unFavorite, Sku is null!")
            return
        }
        RequestHelper.getInstance(context).deleteFavorite(sku, object: RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext deleteFavorite $sku")
                video?.favorite = false
                preferences.unfavorite(sku)
                updateFavoriteButton(false)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG, "onError deleteFavorite $sku")
            }
        })
    }

    private fun share() {
        Toast.makeText(requireContext(), "Not yet implemented", Toast.LENGTH_SHORT).show()
    }

    /**
     * Observes the LiveData for videoSku with the activity as owner and detaches after the first
     * value, so each call binds at most once. A null value falls back to the Video taken from the
     * arguments, if there is one.
     */
    private fun observe() {
        videosViewModel.get(videoSku).let { t ->
            t.observe(requireActivity(), Observer<Video> { video ->
                if (video != null) {
                    HCNXLog.w(TAG, "videosViewModel observe ${video.name}")
                    bindVideo(video)
                } else {
                    HCNXLog.w(TAG, "videosViewModel observe empty")
                    this.video?.let { bindVideo(it) }
                }
                // Removes every observer the activity has on this LiveData, including ones left by
                // earlier observe calls, not just this one.
                t.removeObservers(requireActivity())
            })
        }
    }

    /**
     * Polls the download progress every second until it completes, fails or the view is destroyed.
     */
    private fun lookDownload() {
        // Each call posts a new self-repeating chain. Two calls, one from bindVideo and one from
        // the download listener, give two chains polling side by side until each stops.
        val handler = pollHandler

        //run code on ui thread
        handler.post(object : Runnable {
            override fun run() {
                var download: Download? = null
                // The download is looked up by downloadUrl first, then by streamingUrl, with the
                // URL string as the download id. With neither URL the run returns without
                // rescheduling, which ends the chain.
                if (video?.streamingUrl != null || video?.downloadUrl != null) {
                    if (video!!.downloadUrl != null) {
                        download = downloadManager.downloadIndex.getDownload(video!!.downloadUrl!!)
                    } else {
                        download = downloadManager.downloadIndex.getDownload(video!!.streamingUrl!!)
                    }
                } else {
                    HCNXLog.e(TAG, "MEF, lookDownload no uri ${video?.name} ${video?.streamingUrl}")
                    return
                }
                if (download == null) {
                    HCNXLog.e(TAG, "MEF, didnt found download for ${video!!.downloadUrl}")
                }

                // fall back to matching the request data against the video name
                if (download == null) {
                    // Scans the active downloads and decodes each request's data as UTF-8, taking
                    // the first whose text equals the video name.
                    for (d in downloadManager.currentDownloads) {
                        val id = Util.fromUtf8Bytes(d.request.data)
                        if (id == video!!.name) {
                            HCNXLog.e(TAG, "Hey, Found download for $id")
                            download = d
                            break
                        }
                    }
                }
                var isComplete = false
                // A missing download or a percentage that is unset or 0 skips the UI update. For
                // example, 42.7 becomes progress 42, and 100.0 reaches the completion branch
                // below.
                val per = download?.percentDownloaded
                if (per == null || per <= 0) {
                    HCNXLog.e(TAG, "Download, MEF, didnt get percent! ${downloadManager.currentDownloads.size}  ${isComplete}")
                } else {
                    HCNXLog.w(TAG, "Hey, download not null ${video!!.name} state: ${download?.state} ${download?.percentDownloaded}%")
                    val percent = per.toInt()
                    binding.progress.progress = percent
                    binding.downloadBtn.setDownloading(true)
                    binding.downloadBtn.refreshDrawableState()
                    binding.progress.visibility = View.VISIBLE

                    // exit the loop
                    if (percent >= 100) {
                        HCNXLog.w(TAG, "Hey, download complete!")
                        isComplete = true
                        // 3: downloaded
                        video!!.downloadState = Download.STATE_COMPLETED
                        CoroutineScope(Dispatchers.Main).launch {
                            videosViewModel.update(video!!)
                        }
                        binding.downloadTitle.text = stringHelper.downloaded
                        binding.downloadBtn.setDownloaded(true)
                        binding.downloadBtn.refreshDrawableState()
                        binding.progress.visibility = View.GONE
                    }
                }

                // run it again
                if (!isComplete && download?.state != Download.STATE_FAILED) {
                    // Re-posts itself every 1000 ms on the main looper until completion or failure is seen.
                    handler.postDelayed(this, 1000)
                }
            }
        })
    }

    /**
     * Binds a Video into the views and makes it the current one. The preferences entry for
     * videoSku can only set favorite to true, never clear it, and the button follows the
     * preferences value, not vid.favorite.
     */
    private fun bindVideo(vid: Video) {
        val favorite = preferences.isFavorite(videoSku)
        HCNXLog.i(TAG, "bindVideo ${vid.name} ${vid.favorite} $favorite live: ${vid.isLiveStreaming()}  ${vid.length} ${vid.downloadState}")
        video = vid
        if (favorite) {
            if (!vid.favorite) {
                video!!.favorite = favorite
            }
        }
        binding.tvTitle.text = vid.name

        // The toolbar title is changed only when the host is NavigationActivity and the name is
        // non-empty.
        if (activity is NavigationActivity && !TextUtils.isEmpty(video?.name)) {
            (activity as NavigationActivity).toolbarNav.title = video!!.name
        }

        if (vid.description != null) {
            binding.tvDesc.setText(Utils.getHtml(vid.description!!), stringHelper.readMore, stringHelper.readLess)
        }
        // A length of 0 or less hides the duration; INVISIBLE keeps its layout space.
        if (vid.length > 0) {
            binding.tvDuration.text = Utils.formatTimeNatural(vid.length)
        } else {
            binding.tvDuration.visibility = View.INVISIBLE
        }

        // download
        if (video?.isLiveStreaming() == true) {
            binding.download.visibility = View.INVISIBLE
            binding.downloadTitle.visibility = View.INVISIBLE
            binding.tvDuration.visibility = View.INVISIBLE
        } else {
            binding.download.visibility = View.VISIBLE

            // set the right init buttons state (2: downloading, 3: downloaded, 4: failed)
            when (vid.downloadState) {
                Download.STATE_COMPLETED -> {
                    binding.downloadBtn.setDownloaded(true)
                    binding.progress.visibility = View.GONE
                    binding.downloadTitle.text = stringHelper.downloaded
                }

                Download.STATE_DOWNLOADING -> {
                    binding.downloadBtn.setDownloading(true)
                    binding.progress.visibility = View.VISIBLE

                    lookDownload()
                }

                Download.STATE_FAILED -> {
                    binding.downloadBtn.setPaused(true)
                    binding.downloadTitle.text = stringHelper.downloadFailed
                }

                else -> {
                    binding.downloadBtn.setDownloadable(true)
                    binding.progress.visibility = View.GONE
                    binding.downloadTitle.text = stringHelper.appDownload
                }
            }
            binding.downloadBtn.refreshDrawableState()
        }

        updateFavoriteButton(favorite)
    }

    /**
     * Checks access first, then the Wi-Fi-only setting, then asks the server for a streaming URL;
     * only the success callback goes on to downloadIt.
     */
    fun download() {
        val access = preferences.haveAccess()
        HCNXLog.i(TAG, "download ${video?.name}  ${video?.sku} access: $access")

        // Access is checked before the Wi-Fi-only setting. With isOnlyWifi set, download is
        // refused unless the active network is Wi-Fi.
        if (!access) {
            HCNXLog.e(TAG, "download no access, bypass!")
            Toast.makeText(context, stringHelper.needSubscribe, Toast.LENGTH_LONG).show()
            return
        } else if (preferences.isOnlyWifi && !NetworkManager.isOnWifi(requireContext())) {
            Toast.makeText(context, stringHelper.onlyWifi, Toast.LENGTH_LONG).show()
            return
        } else {
            val sku = video?.sku
            // On success the returned streamingUrl becomes the local video's downloadUrl, which
            // downloadIt and lookDownload then use. On error the failure is only logged, so the UI
            // stays unchanged.
            RequestHelper.getInstance(context).getStreamingUrl(sku, object : RequestCallback<com.fentatix.commons.model.Video> {
                override fun onNext(vid: com.fentatix.commons.model.Video) {
                    HCNXLog.w(TAG, "onNext get StreamingUrl: ${Gson().toJson(video)}")
                    video?.downloadUrl = vid.streamingUrl

                    downloadIt()
                }

                override fun onError(t: Throwable) {
                    HCNXLog.e(TAG, "onError while get StreamingUrl ")
                    t.printStackTrace()
                }

            })
            return
        }
    }

    /**
     * Needs video to be non-null with downloadUrl set, and the context to be a FragmentActivity,
     * because of the cast below.
     */
    private fun downloadIt() {
        val video = video!!

        val uri = Uri.parse(video.downloadUrl)

        val app = HumanityApplication.get()
        val isYoutube = false
        val renderersFactory = app.buildRenderersFactory(isYoutube)
        val downloadTracker = app.getDownloadTracker()

        HCNXLog.w(TAG, "Download... ${video.name} ${video.downloadUrl}")

        // build the pending intent for the notification
        downloadTracker.buildPendingIntent(video.sku, video.playlistId)

        // toggleDownload gets the video name, the parsed URI and a renderers factory. The lambda
        // runs when its dialog is dismissed, and downloadListener is called when a download
        // starts.
        downloadTracker.toggleDownload(
                context,
                (context as FragmentActivity).supportFragmentManager,
                video.name,
                uri,
                null,
                renderersFactory,
                {
                    // Clearing downloadUrl makes later lookDownload runs fall back to
                    // streamingUrl.
                    this.video?.downloadUrl = null
                    HCNXLog.e(TAG, "onDialog Dismissed!!!!! will notify ${view?.tag} changed")
                },
                downloadListener
        )
    }

    private fun pauseDownload(v: View, video: Video) {
        val id = video.downloadUrl

        HCNXLog.w(TAG, "pauseDownload.. $id")
        binding.downloadBtn.setActivated(true)

        binding.downloadBtn.setDownloading(false)
        binding.downloadBtn.setPaused(true)
        binding.downloadBtn.refreshDrawableState()

        HCNXLog.w(TAG, "pauseDownload! $id mid: ${binding.downloadBtn.isActivated}")

        DownloadService.sendSetStopReason(requireContext(), WIDownloadService::class.java, id,
                1,
                false
        )
    }

    private fun resumeDownload(v: View, contentId: String?) {

        HCNXLog.w(TAG, "resumeDownload $contentId")

        v.findViewById<View>(R.id.indicator).isActivated = false

        // Cancel the stop reason to allow the download to resume.
        DownloadService.sendSetStopReason(requireContext(), WIDownloadService::class.java, contentId, Download.STOP_REASON_NONE, false)

        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                HCNXLog.i(TAG, "post notify! ${v.tag}")
            }, 500)
        }
    }

    @Subscribe
    fun onEvent(event: PlayerEvent) {
        HCNXLog.w(TAG, "onAction $event ${event.position} ${event.sku}")

        // Events without a sku are ignored. Any other event switches videoSku and observes again,
        // so the new video is bound.
        if (event.sku == null) return

        videoSku = event.sku!!
        observe()
    }

    companion object {
        internal const val TAG = "ChannelInfosFragment"
        @JvmStatic
        fun newInstance(bdl: Bundle?): ChannelInfosFragment {
            val fragment = ChannelInfosFragment()
            fragment.setArguments(bdl)

            return fragment
        }
    }
}
