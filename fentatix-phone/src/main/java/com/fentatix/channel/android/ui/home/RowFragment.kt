/*
 * Shows one horizontal row of videos, filled either from the user's resumed videos or from a
 * playlist's videos. parseArguments runs in onCreate and picks the source from the arguments
 * bundle, which sets parent and, for the resumed case, skus. onCreateView wires the RecyclerView
 * to the adapter. onViewCreated applies preference colours and then calls retrieveVideoViews when
 * skus is non-empty, or reload otherwise. A local "notify-homepage-changed" broadcast also calls
 * reload. LiveData is observed with the activity as owner, so observers are removed by hand rather
 * than when the view goes away.
 */
package com.fentatix.channel.android.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentRowBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.utils.HCNXLog

class RowFragment : BaseFragment() {
    private lateinit var binding: FragmentRowBinding
    private lateinit var mAdapter: VideosAdapter
    /**
     * Its id selects the playlist in reload and its name titles the row; while it is null, reload
     * does nothing.
     */
    private var parent: Child? = null
    /**
     * Keeps the last LiveData returned by getByPlaylist so its activity-owned observers can be
     * detached later.
     */
    private var playlistVideos: LiveData<*>? = null

    private val videosViewModel: VideosViewModel by viewModels {
        VideosViewModelFactory((requireActivity().application as HumanityApplication).videosRepository)
    }

    /**
     * Starts as an empty list and is replaced only by checkUserVideos; a non-empty value switches
     * onViewCreated to the resumed-videos path.
     */
    private var skus: List<VideoProps>? = ArrayList()

    private val broadcastReceiver = object : BroadcastReceiver() {
        // The receiver only acts on the homepage-changed action, and reload itself still requires
        // the fragment to be added and parent to be set.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "notify-homepage-changed") {
                HCNXLog.w(TAG, "onReceive NOTIFICATION_HOMEPAGE_UPDATED reload")
                reload()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            broadcastReceiver,
            IntentFilter("notify-homepage-changed")
        )
        // The adapter is created here, before onCreateView and onViewCreated dereference it, and
        // it survives view recreation together with its submitted list.
        mAdapter = VideosAdapter(requireContext())
        parseArguments()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        // Without this, the observer registered in reload would stay attached to the activity
        // after the fragment is gone.
        playlistVideos?.removeObservers(requireActivity())
        super.onDestroy()
    }

    /**
     * The keys take precedence in order: "userVideosList", then "PlaylistId", then "child". A
     * bundle holding both "PlaylistId" and "child" builds parent from id and title and ignores the
     * serialized child.
     */
    override fun parseArguments() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("userVideosList")) {  //specify files to use in list
                parent = args.getSerializable("child") as Child?
                checkUserVideos()
            } else if (args.containsKey("PlaylistId")) {
                val id = args.getString("PlaylistId")
                val title = args.getString("PlaylistTitle")
                // The !! throws if "PlaylistId" is present but maps to null; the title may be
                // null.
                parent = Child(id!!, title)
            } else if (args.containsKey("child")) {
                parent = args.getSerializable("child") as Child?
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The comparison is case-sensitive and false for a null tag, so only a fragment added as
        // "UserVideos" refreshes on every resume.
        if (tag.equals("UserVideos", ignoreCase = false)) {
            HCNXLog.i(TAG, "onResume.. $tag")
            retrieveVideoViews()
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        HCNXLog.i(TAG, "setArguments.. $tag $args")
    }

    /**
     * To affect which path onViewCreated takes, this must run before the view is created, as it
     * does from parseArguments in onCreate.
     */
    fun checkUserVideos() {
        skus = preferences.videosResumed
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentRowBinding.inflate(inflater)
        HCNXLog.i(TAG, "onCreateView")

        val recyclerView: RecyclerView =
                binding.recyclerView.findViewById(R.id.recyclerView)
        mAdapter.setViewType(R.layout.cell_video)
        // Horizontal and not reversed: the first submitted item appears at the start edge.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.clipToPadding = false
        recyclerView.adapter = mAdapter

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter.setViewType(R.layout.cell_video)

        if (binding.titleTv != null && parent != null) {
            if (parent!!.name != null) {
                binding.titleTv.text = parent!!.name
            }
        }
        val divider = DividerItemDecoration(
            activity,
            LinearLayoutManager.HORIZONTAL
        )
        val drawable: Drawable = requireActivity().resources.getDrawable(
            R.drawable.divider_shape
        )

        // Color.parseColor throws IllegalArgumentException on an unparseable string. bodyBg tints
        // the divider through SRC_ATOP, and txtPrimary colours the title.
        if (preferences.haveColors()) {
            if (!TextUtils.isEmpty(preferences.colors.bodyBg)) {
                drawable.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(
                            preferences.colors.bodyBg
                        ), BlendModeCompat.SRC_ATOP
                    )
            }
            if (!TextUtils.isEmpty(preferences.colors.txtPrimary)
            ) {
                binding.titleTv.setTextColor(
                    Color.parseColor(
                        preferences.colors.txtPrimary
                    )
                )
            }

            if (preferences.haveColors() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ) {
                // The accent tints both the indeterminate and the determinate modes of the
                // progress bar; tint lists need API 21.
                val colorStateList = getColorAccent()
                binding.progressBar
                    .indeterminateTintList = colorStateList
                binding.progressBar
                    .progressTintList = colorStateList
            }
        }
        divider.setDrawable(drawable)
        binding.recyclerView.addItemDecoration(divider)
        binding.viewMoreTv.setOnClickListener {
            sendToPlaylist(
                parent
            )
        }
        // This can only be true when the view is recreated while the adapter still holds items
        // from an earlier submit.
        if (mAdapter.itemCount > 0) {
            binding.emptyView.visibility = View.GONE
        }

        // The resumed-videos row has no playlist to open, so its "view more" link is hidden.
        skus?.takeIf { it.isNotEmpty() }?.apply {
            binding.viewMoreTv.visibility = View.GONE

        }

        if (skus != null && skus!!.isNotEmpty()) {
            HCNXLog.i(TAG, "onViewCreated checkUserVideos " + skus!!.size + "  " + skus)
            retrieveVideoViews()
        } else {
            reload()
        }
        HCNXLog.i(TAG, "onViewCreated")
    }

    private fun reload() {
        if (isAdded && parent != null) {
            HCNXLog.i(TAG, "reload " + parent?.id)
            // Observes with the activity as owner. The previous observer is removed first, and the
            // last one is removed when the fragment is destroyed.
            playlistVideos?.removeObservers(requireActivity())
            // A null or empty result is still submitted, which clears the row but leaves the
            // progress bar showing; only a non-empty list hides it.
            videosViewModel.getByPlaylist(parent!!.id)
                    .also { playlistVideos = it }
                    .observe(
                            requireActivity(),
                            { items: List<Video>? ->
                                if (items != null && !items.isEmpty()) {
                                    binding.progressBar.visibility = View.GONE
                                }
                                mAdapter.submitList(items)
                            })
        }
    }


    private fun retrieveVideoViews() {
        // Each call gets a fresh LiveData, so every resume of the "UserVideos" row reads a new
        // snapshot.
        val videosViews = videosViewModel.getVideosViews()

        // One-shot: the observer detaches itself after the first delivery
        videosViews.observe(
                requireActivity()
        ) { items ->
            HCNXLog.w(TAG, "videosViewModel retrievedVideos " + items.size + " ")
            if (items.isNotEmpty()) {
                val video: Video = items[0]
                HCNXLog.w(
                        TAG, "videosViewModel retrievedVideo " + video.name + " "
                        + video.timeline + " on " + video.length + " "
                )
            }

            mAdapter.submitList(items)

            // Later changes to this data do not update the row until retrieveVideoViews runs
            // again.
            videosViews.removeObservers(requireActivity())

            binding.progressBar.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "RowFragment"
        /**
         * Arguments are set before the fragment is attached, so parseArguments sees them in
         * onCreate.
         */
        fun newInstance(args: Bundle): RowFragment {
            val fragment = RowFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun sendToPlaylist(child: Child?) {
        HCNXLog.i(TAG, "sendToPlaylist " + child!!.id + " " + child.name)
    }
}
