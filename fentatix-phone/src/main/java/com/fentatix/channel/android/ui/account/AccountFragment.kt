/*
 * Shows the signed-in account screen, whose main content is the user's favorites list fetched from
 * the server. The view setup creates the adapter and then calls favorites(), which asks
 * RequestHelper for the watchlist only when the user is logged in and a network is available. The
 * callback fills the adapter and switches between the list layout and the empty layout. The
 * fragment is also the adapter's NavigationInterface, so row taps lead to navigation and onAction
 * fetches the list again.
 */
package com.fentatix.channel.android.ui.account

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentatix.channel.android.R
import com.fentatix.channel.android.databinding.FragmentAccountBinding
import com.fentatix.channel.android.extensions.tintAsMainButton
import com.fentatix.channel.android.ui.BaseFragment
import com.fentatix.channel.android.ui.adapters.VideosAdapter
import com.fentatix.channel.android.ui.interfaces.NavigationInterface
import com.fentatix.channel.android.ui.settings.SettingsActivity
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.Watchlist
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.Constants
import com.fentatix.commons.utils.HCNXLog
import com.fentatix.commons.utils.NetworkManager
import com.fentatix.commons.views.ItemInbetweenDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class AccountFragment : BaseFragment(), NavigationInterface {
	
	companion object {
		@JvmStatic
		fun newInstance(): AccountFragment {
			return AccountFragment()
		}
		
		private val TAG = "AccountFragment"
	}
	
	
	private lateinit var binding: FragmentAccountBinding
	
	private lateinit var mAdapter: VideosAdapter
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		logScreen("Account")
		
		// getResourceName returns the full "package:type/entry" name of the nav_home id; it is
		// only written to the log.
		val displayName = requireContext().resources.getResourceName(R.id.nav_home)
		HCNXLog.i(TAG, "nav  $displayName")
		
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentAccountBinding.inflate(inflater)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// The adapter is created before favorites() runs, because the request callback submits
		// into mAdapter and a lateinit property throws if it is read before it is assigned.
		mAdapter = VideosAdapter(requireContext(), this)
		
		favorites()
		
		binding.accountemail.text = preferences.getLogin()
		
		binding.browseButton.setOnClickListener {
			findNavController().navigate(R.id.home_nav)
		}
		binding.topBar.setOnClickListener {
			requireActivity().startActivity(Intent(requireContext(), SettingsActivity::class.java))
		}
		
		binding.accountRecyclerView.let {
			it.setHasFixedSize(true)
			it.clipToPadding = false
			
			it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
			// The adapter's view type is set before the adapter is attached, so rows are first
			// created with the list-item layout.
			mAdapter.setViewType(R.layout.cell_video_player_list_item)
			
			binding.accountRecyclerView.addItemDecoration(
				ItemInbetweenDecoration(
					it.resources.getDimensionPixelSize(R.dimen.margin_small),
					1
				)
			)
			
			it.adapter = mAdapter
			mAdapter.selectedPos = Constants.NO_ITEM
			
		}
		
		// These texts are for the empty layout, which showEmpty() reveals when logged out,
		// offline, on error or when there are no favorites.
		binding.mainTitleSetting.text = stringHelper.noVideo
		binding.subtitleSetting.text = stringHelper.noVideoSubtitle
		binding.browseButton.text = stringHelper.accountPlaylistCta
		
		setColors()
	}
	
	/**
	 * Each stored color is applied only when its string is non-empty, and it must be in a form
	 * Color.parseColor accepts, such as "#RRGGBB".
	 */
	private fun setColors() {
		if (preferences.haveColors()) {
			
			val txtPrimary = preferences.getColors().txtPrimary
			val txtSecondary = preferences.getColors().txtSecondary
			val btnPrimaryBg = preferences.getColors().btnPrimaryBg
			val btnTxtPrimary = preferences.getColors().btnTxtPrimary
			
			if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) {
				binding.accountLayout.setBackgroundColor(android.graphics.Color.parseColor(preferences.getColors().bodyBg))
			}
			if (!TextUtils.isEmpty(txtPrimary)) {
				binding.mainTitleSetting.setTextColor(android.graphics.Color.parseColor(txtPrimary))
			}
			if (!TextUtils.isEmpty(txtSecondary)) {
				binding.subtitleSetting.setTextColor(android.graphics.Color.parseColor(txtSecondary))
			}
			if (!TextUtils.isEmpty(btnPrimaryBg)) {
				binding.browseButton.tintAsMainButton(android.graphics.Color.parseColor(btnPrimaryBg))
			}
			if (!TextUtils.isEmpty(btnTxtPrimary)) {
				binding.browseButton.setTextColor(android.graphics.Color.parseColor(btnTxtPrimary))
			}
			
		}
	}
	
	private fun favorites() {
		// When logged out or offline, no request is made and the empty layout is shown at once.
		if (preferences.isUserLogged() && NetworkManager.isNetworkAvailable(context)) {
			RequestHelper.getInstance(requireContext())
				.getFavorites(object : RequestCallback<Watchlist> {
					override fun onNext(watchlist: Watchlist?) {
						HCNXLog.i(TAG, "onNext favorites " + watchlist?.total)
						
						// A null watchlist leaves both layouts and the count label as they were.
						if (watchlist != null) {
							
							// The list is rebuilt from the watchlist results on every fetch,
							// including the fetch that onAction starts again.
							mAdapter.submitList(watchlist.results.map {
								Video(it.sku, it.name, it.description, it.cover, it.length, "", true)
								
							})
							
							// The "$count" placeholder is swapped for the total; for example, "My
							// list ($count)" with a total of 5 becomes "My list (5)". Text without
							// the placeholder is shown unchanged.
							if (stringHelper.myPlaylist.contains("\$count")) {
								binding.tvPlaylistCount.text = stringHelper.myPlaylist.replace("\$count", watchlist.total.toString())
							} else {
								binding.tvPlaylistCount.text = stringHelper.myPlaylist
							}
							binding.tvPlaylistCount.visibility = View.VISIBLE
							
							
							// The count label stays visible even when the results are empty and
							// the empty layout is shown.
							if (watchlist.results.isEmpty()) {
								showEmpty()
							} else {
								binding.videoListLayout.visibility = View.VISIBLE
								binding.noVideoLayout.visibility = View.GONE
							}
						}
					}
					
					override fun onError(throwable: Throwable?) {
						val e = throwable?.message
						HCNXLog.e(TAG, "onError favorites $e")
						showEmpty()
						if (e != null) {
							// The toast is posted on the main dispatcher, and context?.let skips
							// it if the fragment is no longer attached.
							CoroutineScope(Dispatchers.Main).launch {
								context?.let { Toast.makeText(it, e, Toast.LENGTH_SHORT).show() }
							}
						}
					}
				})
		} else {
			showEmpty()
		}
	}
	
	private fun showEmpty() {
		binding.videoListLayout.visibility = View.GONE
		binding.noVideoLayout.visibility = View.VISIBLE
	}
	
	/**
	 * Playlist and video taps from the adapter are passed on to BaseFragment's navigation helpers;
	 * the isRemoving flag is not used here.
	 */
	override fun onPlaylist(playlist: Playlist) {
		navToPlaylist(playlist)
	}
	
	override fun onVideo(video: Video, playlist: Playlist?, isRemoving: Boolean, playlistTitle: String?, playlistType: String?) {
		navToPlayer(video, playlist, playlistTitle, playlistType)
	}
	
	/**
	 * The action id is ignored, so any action from the adapter leads to a full fetch of the
	 * favorites again.
	 */
	override fun onAction(id: Int) {
		HCNXLog.i(TAG, "onAction")
		favorites()
	}
	
}
