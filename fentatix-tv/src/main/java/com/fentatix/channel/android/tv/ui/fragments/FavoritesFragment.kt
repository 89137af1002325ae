/*
 * Shows the user's favorite videos in a TV grid, with a details header that follows the grid
 * selection. On view creation it colors and fills the header texts and wires a five-column grid to
 * an ArrayObjectAdapter through an ItemBridgeAdapter. It then loads favorites, but only for
 * logged-in users; logged-out users see a sign-up button instead. The videos list mirrors the
 * adapter's contents, so a selected grid position maps back to its Child for the header. When the
 * request fails, returns no results or is skipped, a single placeholder with id "empty" is shown,
 * and clicking it switches navigation to home.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.view.get
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.conf.GlideApp
import com.fentatix.channel.android.tv.databinding.FragmentFavoritesBinding
import com.fentatix.channel.android.tv.extensions.tintWithPreferencesColors
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked
import com.fentatix.channel.android.tv.ui.launcher.LaunchTVActivity
import com.fentatix.channel.android.tv.ui.navigation.NavigationActivity
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.Watchlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FavoritesFragment : BaseFragment(R.layout.fragment_favorites), OnItemClicked {

    private lateinit var binding: FragmentFavoritesBinding

    /**
     * Kept in the same order as mRowsAdapter because the selection listener looks up the Child by
     * grid position; any change to the adapter must also update this list.
     */
    private var videos: ArrayList<Child> = ArrayList()

    private lateinit var mRowsAdapter: ArrayObjectAdapter

    companion object {
        const val TAG = "Favorites"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentFavoritesBinding.bind(view)

        // Set Style colors
        setColors()

        // Set data texts
        binding.run {
            titleTv.text = stringHelper.favoritesTitle
            subTitleTv.text = stringHelper.noVideo
            durationTv.text = stringHelper.noVideoSubtitle
            btnSignUp.text = stringHelper.register
        }

        // When ItemBridgeAdapter has its own presenter selector set, it uses that one over the
        // adapter's. So the selector created with this fragment as click target is the one that
        // renders the cards.
        mRowsAdapter = ArrayObjectAdapter(CardPresenterSelector(activity))
        val presenter = ItemBridgeAdapter()
        presenter.setAdapter(mRowsAdapter)
        presenter.setPresenter(CardPresenterSelector(activity, this))
        binding.grid.run {
            setNumColumns(5)
            adapter = presenter
            addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView, child: RecyclerView.ViewHolder?,
                    position: Int, subposition: Int
                ) {
                    super.onChildViewHolderSelected(parent, child, position, subposition)
                    // The bounds check ignores selection events whose position has no entry in
                    // videos, such as events arriving after the list was cleared.
                    if (position >= 0 && videos.isNotEmpty() && position < videos.size) {
                        val video = videos[position]
                        HCNXLog.i(TAG, "onChildViewHolderSelected $position ${video.sku}")
                        updateVideo(video)
                    }
                }
            })
        }

        binding.grid.setOnChildSelectedListener { _, _, position, _ ->
            // Intercept moves only while the first item is selected
            val index = 0
            isMovesIntercepted = position == index
        }

        // This must run after the texts are set above, because it overwrites the subtitle and
        // description for logged-out users.
        if (!preferences.isUserLogged) {
            binding.btnSignUp.visibility = View.VISIBLE
            binding.subTitleTv.text = stringHelper.freeVersion
            binding.descTv.text = stringHelper.favoritesSignUp
        }
        binding.btnSignUp.setOnClickListener {
            signUp()
        }

        // This is called last because it uses mRowsAdapter, which is only initialized a few lines
        // earlier.
        getFavorites()
    }

    /**
     * Set fragment colors based on user's preferences
     */
    private fun setColors() {
        // Each preference color is a string parsed by Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse.
        binding.run {
            titleTv.setTextColor(Color.parseColor(preferences.colors.navTextPrimary))
            subTitleTv.setTextColor(Color.parseColor(preferences.colors.headingsColor))
            durationTv.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            descTv.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
            btnSignUp.tintWithPreferencesColors()
        }
    }

    /**
     * The placeholder item has no name, so selecting it leaves the header unchanged. A length of 0
     * keeps the earlier duration text, or noVideoSubtitle if none was shown. The logo is loaded
     * only for a positive channelId with a non-empty logo URL. Otherwise it is cleared, so the
     * previous video's logo does not linger.
     */
    private fun updateVideo(video: Child) {
        // Don't update if empty vod
        if (TextUtils.isEmpty(video.name)) {
            return
        }

        HCNXLog.i(TAG, "updateVideo ${video.name} channelId: ${video.channelId}")

        binding.subTitleTv.text = video.name
        if (video.length > 0) {
            binding.durationTv.text = Utils.formatTimeNatural(video.length)
        }
        binding.descTv.text = video.description
        if (video.channelId > 0) {
            val logoUrl = preferences.getChannelLogo(video.channelSku)
            if (!TextUtils.isEmpty(logoUrl)) {
                GlideApp.with(this)
                    .load(logoUrl)
                    .into(binding.channelLogo)
            } else {
                binding.channelLogo.setImageDrawable(null)
            }
        } else {
            binding.channelLogo.setImageDrawable(null)
        }
    }

    private fun getFavorites() {
        // Clearing first keeps repeated calls from stacking old items in front of new ones.
        if (mRowsAdapter.size() > 0) {
            mRowsAdapter.clear()
        }
        if (preferences.isUserLogged) {
            RequestHelper.getInstance(this.context)
                .getFavorites(object : RequestCallback<Watchlist> {
                    override fun onNext(response: Watchlist?) {
                        HCNXLog.i(TAG, "onNext favs ${response?.total}  ${response?.results?.size}")
                        if (response != null && response.results.isNotEmpty()) {
                            // The cast requires results to be an ArrayList. After it, videos
                            // refers to the response's own list rather than a copy.
                            videos = response.results as ArrayList<Child>
                            upddateAdapter(videos)
                        } else {
                            addEmpty()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        HCNXLog.e(TAG, "onError favs ${e?.message}")
                        e?.message?.let {
                            // The coroutine runs on the main dispatcher, so the Toast is created
                            // on the UI thread.
                            CoroutineScope(Dispatchers.Main).launch {
                                Toast.makeText(
                                    this@FavoritesFragment.context,
                                    it,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                        addEmpty()
                    }
                })
        } else {
            addEmpty()
        }
    }

    private fun upddateAdapter(videos: ArrayList<Child>) {
        // The adapter was emptied in getFavorites, so inserting at 0 makes grid positions equal to
        // indices in videos.
        mRowsAdapter.addAll(0, videos)
        binding.grid.requestFocus()
    }

    private fun addEmpty() {
        // Both the list and the adapter are reset to exactly one placeholder. Its id "empty" is
        // the value onItemClicked checks for.
        videos.clear()
        if (mRowsAdapter.size() > 0) {
            mRowsAdapter.clear()
        }
        val empty = Child().apply {
            id = "empty"
            sku = "empty"
        }
        videos.add(empty)
        mRowsAdapter.addAll(0, videos)

        // The 100 ms wait gives the grid time to lay out the placeholder. binding.grid[0] reads
        // the first child view and throws if the grid has none yet. Logged-out users get focus on
        // the sign-up button instead.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            if (binding.btnSignUp.visibility == View.VISIBLE) {
                binding.btnSignUp.requestFocus()
            } else {
                binding.grid[0].requestFocus()
            }
        }
    }

    override fun onItemClicked(child: Child) {
        HCNXLog.i(TAG, "onItemClicked ${child.name}")
        // Only the placeholder carries this id; every real favorite opens its video.
        if (child.id == "empty") {
            // back to home
            goBrowse()
        } else {
            sendToVideo(child)
        }
    }

    /**
     * This assumes the host activity is a NavigationActivity; the cast throws otherwise. Selecting
     * the home item hands navigation to the activity's nav view.
     */
    private fun goBrowse() {
        (activity as NavigationActivity).navView.selectedItemId = R.id.home_nav
    }

    /**
     * This starts LaunchTVActivity without extras and does not finish the current activity.
     */
    private fun signUp() {
        HCNXLog.i(TAG, "signUp")
        val launchIntent = Intent(activity, LaunchTVActivity::class.java)
        activity?.startActivity(launchIntent)
    }
}
