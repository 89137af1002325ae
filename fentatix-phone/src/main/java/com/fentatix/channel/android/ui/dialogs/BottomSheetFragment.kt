/*
 * Shows a bottom-sheet menu of actions for one video: play, add or remove a favorite, download or
 * delete a download, share, and cancel. The caller must call setVideo, and usually
 * setOnActionListener, before the view is created. onViewCreated reads the video to set labels,
 * icons and duration, and every click handler uses it with !!. Play and download clicks are passed
 * to the listener as view ids and then the sheet is dismissed. Favorite clicks go through
 * RequestHelper, whose success callbacks update preferences, the button and the stored video.
 */
package com.fentatix.channel.android.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.BottomSheetDialogBinding
import com.fentatix.channel.android.ui.offline.OnActionListener
import com.fentatix.channel.android.ui.offline.WIDownloadService
import com.fentatix.commons.database.Video
import com.fentatix.commons.extensions.colorizeCompoundDrawablesRelative
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.preferences.ProjectPreferences
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.StringHelper
import com.fentatix.commons.utils.Utils
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "BottomSheetFragment"
    }

    private var title: String? = null
    private lateinit var binding: BottomSheetDialogBinding
    private lateinit var stringHelper: StringHelper

    /**
     * Taken from the application singleton when the fragment is constructed. updateFavoriteButton
     * writes through it, while updateVideo looks the repository up again.
     */
    private val videoRepo = HumanityApplication.get().videosRepository
    /**
     * Held only in memory through setVideo and never read back from arguments or saved state.
     */
    private var video: Video? = null
    private var onActionListener: OnActionListener? = null

    lateinit var preferences: ProjectPreferences

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs when the dialog is shown, when the sheet container with the Material id
        // design_bottom_sheet can be found. Forcing STATE_EXPANDED shows every action instead of
        // the peek height.
        dialog.setOnShowListener {
            val behavior = BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stringHelper = StringHelper.getInstance(requireContext())
        preferences = ProjectPreferences.getInstance(requireContext())
        // Without arguments the title stays null, so the title view shows no text.
        if (arguments != null) {
            title = requireArguments().getString("title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the delete and favorite icons are swapped in below, so those replacement
        // drawables are not tinted with txtPrimary.
        setColors()
        binding.title.text = title
        binding.play.text = stringHelper.play
        binding.download.text = stringHelper.appDownload
        binding.share.text = stringHelper.shareApp
        binding.cancel.text = stringHelper.unsubscribeCancelCta
        // Sets only the favorite label here. The icon is set later by updateFavoriteButton, and
        // only when a video is present.
        updateFavoriteText(video)
        // Logs the video set through setVideo, which may be null when the fragment is recreated.
        HCNXLog.w(TAG, "${video?.name} ${video?.downloadState}")
        // Set your click listeners here
        binding.play.setOnClickListener {
            HCNXLog.w(TAG,"on  Play Click ${video?.name}")
            play(video!!)
        }

        binding.add.setOnClickListener {
            // The local favorite flag flips only in the request's success callback, not on click,
            // so a failed request leaves the button unchanged.
            if (!video!!.favorite) {
                favorite(video!!)
            } else {
                unFavorite(video!!.sku)
            }
        }

        binding.download.setOnClickListener {
            // A completed download is removed directly. Any other state is handed to the listener
            // as R.id.download.
            if (video!!.downloadState == Download.STATE_COMPLETED) {
                deleteDownload(video!!)
            } else {
                download(video!!)
            }
        }

        // The details row is hidden, so its click handler cannot be reached through the sheet.
        binding.details.visibility = View.GONE
        binding.details.setOnClickListener {
            details(video!!)
        }

        binding.share.setOnClickListener {
            share(video!!)
        }

        binding.cancel.setOnClickListener {
            HCNXLog.i(TAG,"dismiss")
            dismiss()
        }

        if(video!=null){
            HCNXLog.w(TAG,"Download state ${video!!.downloadState}")
            // A completed download turns the download row into a delete row. Live streams hide the
            // row entirely, even when the row was just relabelled.
            if(video!!.downloadState== Download.STATE_COMPLETED){
                val delIcon = resources.getDrawable(R.drawable.ic_delete_icon)
                binding.download.setCompoundDrawablesRelativeWithIntrinsicBounds(delIcon,null,null,null)
                binding.download.text = stringHelper.deleteDownload
            }
            if(video!!.isLiveStreaming()){
                binding.download.visibility = View.GONE
            }
            binding.duration.text = Utils.formatTimeNatural(video!!.length)
        }
        if(video!=null){
            // Besides refreshing the icon, this also writes the video back to the repository every
            // time the view is created.
            updateFavoriteButton(video!!.favorite)
        }
    }

    override fun getTheme(): Int = R.style.BottomSheet

    /**
     * Keeps the reference the caller passes in. Later changes to favorite and download fields are
     * made on that same object.
     */
    fun setVideo(v: Video?){
        video = v
    }

    fun setOnActionListener(function: OnActionListener){
        this.onActionListener = function
    }

    /**
     * Does not use its parameter. It only reports R.id.download to the listener.
     */
    private fun download(video: Video){
        onActionListener?.onAction(R.id.download)
    }

    /**
     * Clears the download fields, persists them in the background, and then reports
     * R.id.download_removed one second later before dismissing.
     */
    private fun deleteDownload(video: Video){
        HCNXLog.w(TAG,"deleteDownload ${video.downloadUrl}")
        val downloadUrl = video.downloadUrl
        // The download URL serves as the download id for the service. A completed video without a
        // URL fails here on !!.
        DownloadService.sendRemoveDownload(requireContext(), WIDownloadService::class.java, downloadUrl!!, true)
        video.downloadUrl = null
        video.downloadState = 0
        video.downloadTime = 0
        updateVideo(video)
        CoroutineScope(Dispatchers.Main).launch{
            delay(1000)
            onActionListener?.onAction(R.id.download_removed)
            dismiss()
        }
    }

    /**
     * Fire-and-forget write on the IO dispatcher. Callers continue without waiting for it.
     */
    private fun updateVideo(video: Video){
        CoroutineScope(Dispatchers.IO).launch {
            HumanityApplication.get().videosRepository.update(video)
        }
    }

    private fun play(video: Video){
        HCNXLog.i(TAG,"play ${video.name}")
        // Notifies the listener before dismissing, so the listener runs while the fragment is
        // still attached.
        CoroutineScope(Dispatchers.Main).launch {
            onActionListener?.onAction(R.id.play)
            dismiss()
        }
    }

    private fun favorite(video: Video){
        HCNXLog.i(TAG,"add ${video.name}")
        val skuList = arrayListOf(video.sku)
        // Sends a one-item sku list. On success it records the sku in preferences and marks the
        // button as favorited. Unlike unFavorite, it does not notify the listener. On error it
        // only logs.
        RequestHelper.getInstance(context).postFavorite(skuList, object: RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext favorite ${video.sku}")
                preferences.addFavorite(video.sku)
                updateFavoriteButton(true)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG,"onError favorite ${video.sku}")
            }

        })
    }
    private fun unFavorite(sku: String){
        RequestHelper.getInstance(context).deleteFavorite(sku, object: RequestCallback<Void> {
            override fun onNext(response: Void?) {
                HCNXLog.i(TAG, "onNext deleteFavorite $sku")
                // The sku is removed from preferences before updateFavoriteButton(false) runs.
                // Otherwise the preference check there would set the flag back to true.
                preferences.unfavorite(sku)
                updateFavoriteButton(false)
                onActionListener?.onAction(R.id.favorite)
            }

            override fun onError(t: Throwable?) {
                t?.printStackTrace()
                HCNXLog.e(TAG,"onError deleteFavorite $sku")
            }

        })
    }

    /**
     * Sets the flag to b, but a sku still stored in preferences forces it to true. For example,
     * b=false with the sku still in preferences leaves the video a favorite. The method then
     * updates the icon and label and persists the video on the main dispatcher.
     */
    fun updateFavoriteButton(b: Boolean) {
        this.video?.favorite = b
        // Update button icon based on favorite state
        val fav = preferences.isFavorite(video?.sku)
       if(fav) {
           video?.favorite = true
       }
        if(video?.favorite== true){
            binding.add.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.add.resources.getDrawable(R.drawable.ic_favorite_added),null,null,null)
        }else{
            binding.add.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.add.resources.getDrawable(R.drawable.ic_add_favorite),null,null,null)
        }
        updateFavoriteText(video)
        CoroutineScope(Dispatchers.Main).launch {
            videoRepo.update(video!!)
        }
    }

    /**
     * A null video shows the add label.
     */
    private fun updateFavoriteText(video: Video?) {
        if(video!=null && video.favorite){
            binding.add.text = stringHelper.removeFavorites
        }else{
            binding.add.text = stringHelper.addFavorites
        }
    }

    private fun details(video: Video){
        HCNXLog.i(TAG,"details ${video.name}")
    }

    private fun share(video: Video){
        HCNXLog.i(TAG,"share ${video.name}")
    }

    /**
     * Applies nothing unless preferences hold colors, and each group applies only when its string
     * is non-empty. Color.parseColor throws IllegalArgumentException for a malformed color string.
     * navTextPrimary colors the row texts, txtPrimary colors the title, separators and icon tints,
     * and txtSecondary colors the duration.
     */
    private fun setColors(){
        if(preferences.haveColors()){
            val colors = preferences.colors
            if(!colors.navTextPrimary.isNullOrEmpty()){
                val np = Color.parseColor(colors.navTextPrimary)
                binding.play.setTextColor(np)
                binding.add.setTextColor(np)
                binding.download.setTextColor(np)
                binding.details.setTextColor(np)
                binding.share.setTextColor(np)
                binding.cancel.setTextColor(np)
            }

            if(!colors.txtPrimary.isNullOrEmpty()){
                val txt1 = Color.parseColor(colors.txtPrimary)
                binding.title.setTextColor(txt1)
                binding.separator1.setBackgroundColor(txt1)
                binding.separator2.setBackgroundColor(txt1)
                binding.play.colorizeCompoundDrawablesRelative(txt1)
                binding.add.colorizeCompoundDrawablesRelative(txt1)
                binding.download.colorizeCompoundDrawablesRelative(txt1)
                binding.details.colorizeCompoundDrawablesRelative(txt1)
                binding.share.colorizeCompoundDrawablesRelative(txt1)
                binding.cancel.colorizeCompoundDrawablesRelative(txt1)
            }
            if(!colors.txtSecondary.isNullOrEmpty()){
                val txt2 = Color.parseColor(colors.txtSecondary)
                binding.duration.setTextColor(txt2)
            }
        }
    }
}
