/*
 * Runs a search screen: a submitted query goes to the remote search service, each hit becomes a
 * Video, and the results fill a vertical list. The screen switches between a prompt view, a
 * progress overlay, a no-result view and the results list. The adapter is built in onCreate, the
 * list is wired in onCreateView, and onViewCreated themes the views and installs the query
 * listener, so binding must exist before the listener can fire. Submitting runs search and then
 * searchAPI, while emptying the query calls clear to restore the prompt. Item taps come back
 * through the navigation interface and open the player or playlist screens.
 */
package com.fentatix.channel.android.ui.search

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.HumanityApplication
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentSearchBinding
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel
import com.fentatix.channel.android.ui.viewmodels.VideosViewModelFactory
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.search.SearchObject
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.Constants
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.views.ItemInbetweenDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashSet

class SearchFragment : BaseFragment(), NavigationInterface {

    /**
     * Created lazily on first access; the factory casts the application to HumanityApplication to
     * reach the videos repository, so it is only usable once the fragment is attached.
     */
    private val videosViewModel: VideosViewModel by viewModels {
        VideosViewModelFactory((requireActivity().application as HumanityApplication).videosRepository)
    }
    private lateinit var binding: FragmentSearchBinding
    /**
     * Built in onCreate rather than onCreateView, so the same adapter instance is reattached if
     * the fragment's view is recreated.
     */
    private lateinit var mAdapter: VideosAdapter

    companion object {

        private const val TAG = "SearchFragment"

        /**
         * Attaches the given bundle as the fragment's arguments.
         */
        @JvmStatic
        fun newInstance(args: Bundle): SearchFragment {
            return SearchFragment().apply {
                arguments = args
            }
        }

        @JvmStatic
        fun newInstance(

        ): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * Holds the last term passed to search; it is only read for logging.
     */
    var old = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this fragment as the navigation interface routes item taps back to onVideo and
        // onPlaylist.
        mAdapter = VideosAdapter(requireContext(), this)
        mAdapter.setViewType(R.layout.cell_video_search)

        logScreen("Search")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        val recyclerView = binding.recyclerView.findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        recyclerView.setAdapter(mAdapter)
        recyclerView.addItemDecoration(
            ItemInbetweenDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.margin_small),
                1
            )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSearchView()
        // Resets the selection to Constants.NO_ITEM so no row starts highlighted.
        mAdapter.selectedPos = Constants.NO_ITEM

        // Color.parseColor throws on an empty or malformed string, so the background is applied
        // only when bodyBg is set.
        if (!TextUtils.isEmpty(preferences.colors.bodyBg))
            binding.fragmentSearch.setBackgroundColor(Color.parseColor(preferences.colors.bodyBg))

        // Drawable.setTint needs API 21 (Lollipop), hence the version check alongside the
        // emptiness check.
        if (!TextUtils.isEmpty(preferences.colors.primary) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val color = Color.parseColor(preferences.colors.primary)
            binding.noSearchIv.drawable.setTint(color)
            binding.noResultImg.drawable.setTint(color)
        }

        binding.searchView.queryHint = stringHelper.searchHint
        binding.whatTitle.text = stringHelper.searchWhat
        binding.whatSuggest.text = stringHelper.searchSuggest
        binding.noResultTitle.text = stringHelper.searchNoResult
        binding.searchAgain.text = stringHelper.searchNoResult2


        // Unlike the calls above, these parse without an emptiness guard, so txtPrimary and
        // txtSecondary must hold valid color strings.
        binding.searchResults.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
        binding.whatTitle.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
        binding.whatSuggest.setTextColor(Color.parseColor(preferences.colors.txtSecondary))

    }


    private fun initSearchView() {
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager


        // Reaches the text field inside the AppCompat SearchView by its internal id; the lookup
        // may return null, hence the safe calls below.
        val editText =
            binding.searchView.findViewById<EditText>(R.id.search_src_text)

        binding.searchView.setSearchableInfo(
            searchManager.getSearchableInfo(requireActivity().componentName)
        )

        editText?.setHintTextColor(Color.parseColor(preferences.colors.txtSecondary))
        editText?.setTextColor(Color.parseColor(preferences.colors.txtPrimary))

        // Keeps the search field expanded instead of collapsing it to an icon.
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not fire its own
            // search intent.
            override fun onQueryTextSubmit(s: String): Boolean {

                HCNXLog.i(TAG, "onQueryTextSubmit...$s")
                search(s)
                hideKeyboard(binding.searchView)

                return true
            }

            // No live search happens here: text longer than two characters is only logged, one or
            // two characters do nothing, and null or empty text resets the screen through clear.
            // Returning false leaves SearchView's default handling in place.
            override fun onQueryTextChange(s: String?): Boolean {
                if (s != null && s.length > 2) {
                    HCNXLog.i(TAG, "onQueryTextChange...$s")
                } else {
                    HCNXLog.e(TAG, "word not enough long $s")
                    if (TextUtils.isEmpty(s))
                        clear()
                }
                return false
            }
        })

    }

    private fun search(str: String) {
        HCNXLog.i(TAG, "search $str   old: $old")
        old = str
        progress(true)
        binding.whatView.visibility = View.GONE
        // Empties the list before the request so earlier results are not shown while the new ones
        // load.
        mAdapter.submitList(null)
        searchAPI(str)
    }

    private fun searchAPI(term: String) {
        HCNXLog.i(TAG, "searchAPI $term  $old")
        binding.searchResults.text =
            stringHelper.searchResult + " " + String.format(getString(R.string.search_results), term)
        binding.searchResults.visibility = View.VISIBLE
        // The callback reports either onNext or onError; both paths hide the progress overlay.
        RequestHelper.getInstance(context).search(term, object : RequestCallback<SearchObject?> {
            override fun onNext(searchObject: SearchObject?) {
                val videos = ArrayList<Video>()
                binding.whatView.visibility = View.GONE
                progress(false)
                // A null response or a total of 0 shows the no-result view. The empty videos list
                // is still submitted below, which clears the adapter.
                if (searchObject == null || searchObject.total == 0L) {
                    HCNXLog.i(TAG, "Empty response from API")
                    binding.noResultView.visibility = View.VISIBLE
                } else {
                    binding.whatView.visibility = View.GONE
                    binding.noResultView.visibility = View.GONE
                    for (hit in searchObject!!.hits) {
                        // Built from the hit's id, name, description and cover.
                        val video = Video(
                            hit.id, hit.info.name, hit.info.description,
                            hit.info.cover, 0, hit.id
                        )
                        // The duration is copied only when custom properties exist; otherwise
                        // length keeps whatever value the Video constructor gives it.
                        if (hit.info != null && hit.info.customProps != null) {
                            hit.info.customProps.VOD_VIDEO_DURATION
                            video.length = hit.info.customProps.VOD_VIDEO_DURATION
                        }
                        videos.add(video)
                    }
                    HCNXLog.i(TAG, "SearchRes: " + term + " " + videos.size)
                }
                mAdapter.submitList(videos)
            }

            override fun onError(t: Throwable?) {
                HCNXLog.e(TAG, "search onError")
                t?.printStackTrace()
                progress(false)

                // The toast is launched on the Main dispatcher so it is shown on the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(context, stringHelper.error, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Searches the local repository instead of the network and shows only the first video for each
     * name. For example, names A, B, A become A (the first one) and B.
     */
    private fun searchDatabase(str: String) {
        val liveData = videosViewModel.search(str)
        liveData.observe(viewLifecycleOwner) { videos ->
            HCNXLog.i(TAG, "videosViewModel.search $str ${videos.size}")
            // keep only the first video for each name
            val set: MutableSet<Any?> = HashSet()
            val distinctVideos: MutableList<Video> = ArrayList()
            for (video in videos) {
                if (set.add(video.name)) {
                    distinctVideos.add(video)
                }
            }
            mAdapter.submitList(distinctVideos)
            // Removing the observer after the first emission makes this a one-shot query, so later
            // repository changes do not replace the shown list.
            liveData.removeObservers(viewLifecycleOwner)
            // This tests the unfiltered list; because every name keeps one video, the distinct
            // list is empty exactly when videos is empty.
            if (videos.isEmpty()) binding.noResultView.visibility = View.VISIBLE else {
                binding.whatView.visibility = View.GONE
                binding.progressLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Returns to the prompt state: it hides the no-result view and the result label, shows the
     * suggestion view and empties the list.
     */
    private fun clear() {

        HCNXLog.i(TAG, "clear..")
        binding.noResultView.visibility = View.GONE
        binding.whatView.visibility = View.VISIBLE
        binding.searchResults.visibility = View.GONE
        hideKeyboard(binding.whatView)
        mAdapter.submitList(null)
    }


    override fun onPlaylist(playlist: Playlist) {
        navToPlaylist(playlist)
    }

    /**
     * No action ids are handled on this screen.
     */
    override fun onAction(id: Int) {

    }

    /**
     * isRemoving is ignored; every tap opens the player with the video's playlist context.
     */
    override fun onVideo(
        video: Video,
        playlist: Playlist?,
        isRemoving: Boolean,
        playlistTitle: String?,
        playlistType: String?
    ) {
        navToPlayer(video, playlist, playlistTitle, playlistType)
    }

    /**
     * Shows or hides the loading overlay.
     */
    fun progress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
