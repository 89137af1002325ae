/*
 * Runs a TV search screen. An embedded keyboard fragment types into a field that ignores touches,
 * and each text change of two or more characters sends a search whose hits fill a three-column
 * grid. A response with a total of zero turns the status label red and fills the grid with
 * children of the featured item from preferences, shown under a suggestion label. Each response
 * replaces `videos` and clears and refills `mRowsAdapter`. Clicking a card opens the video screen
 * by sku for logged-in users and otherwise sends them to login.
 */
package com.fentatix.channel.android.tv.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentSearchBinding
import com.fentatix.channel.android.tv.extensions.redirectToLogin
import com.fentatix.channel.android.tv.ui.BaseFragment
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked
import com.fentatix.channel.android.tv.ui.keyboard.KeyboardFragment
import com.fentatix.commons.extensions.getCopyright
import com.fentatix.commons.model.AlcObject
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.search.Hit
import com.fentatix.commons.model.search.SearchObject
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.utils.HCNXLog

class SearchFragment : BaseFragment(R.layout.fragment_search), OnItemClicked {

    companion object {
        const val TAG = "SearchFragment"
    }

    /**
     * Items currently in the grid, replaced wholesale by each search or recommendation response;
     * the selection listener only checks its size before logging.
     */
    var videos = ArrayList<Hit>()
    private lateinit var binding: FragmentSearchBinding

    /**
     * Created once with the fragment, so the instance placed in the keyboard container is the same
     * one `getFocusedPosition` asks.
     */
    private val fragment = KeyboardFragment()

    private lateinit var mRowsAdapter: ArrayObjectAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSearchBinding.bind(view)
        binding.copyrightTv.text = context?.getCopyright() ?: ""
        // Captured by the text watcher below and overwritten with the field's full text on every
        // change.
        var resultSearch = ""
        with(binding) {
            etSearch.hint = stringHelper.searchHint
            etSearch.setTextColor(Color.parseColor(preferences.colors.txtPrimary))
            suggestLabel.hint = stringHelper.searchSuggest
            subSearchEd.text = stringHelper.searchKeyboard
            subSearchEd.setTextColor(Color.parseColor(preferences.colors.txtSecondary))
            searchgrid.addOnChildViewHolderSelectedListener(object :
                OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView,
                    child: RecyclerView.ViewHolder?,
                    position: Int,
                    subposition: Int
                ) {
                    // Guards against a negative position, such as when no child is selected, and
                    // against an empty result list.
                    if (position < 0 || videos.isEmpty()) {
                        return
                    }
                    if (position < videos.size) {
                        HCNXLog.i(TAG, "Card $position ")
                    }
                }
            })

            val bridgeAdapter = ItemBridgeAdapter()

            // The bridge adapter draws cards with this selector, while `mRowsAdapter` holds a
            // second instance and is the list that responses are written into.
            val cardPresenterSelector = CardPresenterSelector(activity, this@SearchFragment)
            mRowsAdapter = ArrayObjectAdapter(CardPresenterSelector(activity, this@SearchFragment))
            bridgeAdapter.setAdapter(mRowsAdapter)
            bridgeAdapter.setPresenter(cardPresenterSelector)

            searchgrid.setNumColumns(3)
            searchgrid.setAdapter(bridgeAdapter)

            // Points the keyboard at `etSearch`, which, with touches swallowed below, is the only
            // way text reaches the watcher.
            fragment.bindTo = etSearch
            childFragmentManager
                .beginTransaction()
                .replace(keyboardContainer.id, fragment).commit()


            // Input comes only from the embedded keyboard, so touches on the field are swallowed
            etSearch.setOnTouchListener { _, _ -> true }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    resultSearch = s.toString()
                    // With "a" the length is 1 and the screen resets, while "ab" has length 2 and
                    // calls `search("ab")`; an empty string fails both tests.
                    if (s.toString().isNotEmpty() && resultSearch.length >= 2) {
                        search(resultSearch)
                    } else {
                        // Restores the gray keyboard prompt and hides the grid and suggestion
                        // label; the adapter keeps its old items until the next response.
                        subSearchEd.text = stringHelper.searchKeyboard
                        subSearchEd.setTextColor(Color.parseColor("#ADADB8"))
                        suggestLabel.visibility = View.INVISIBLE
                        searchgrid.visibility = View.INVISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    private fun search(term: String) {
        RequestHelper.getInstance(context).search(term, false,
            object :
                RequestCallback<SearchObject> {
                override fun onNext(response: SearchObject?) {
                    // A null response is not equal to `0L`, so it takes the else branch, and the
                    // safe cast then leaves an empty but visible grid.
                    if (response?.total == 0L) {
                        HCNXLog.i(TAG, "Empty response from API")
                        binding.subSearchEd.text = stringHelper.searchNoResult
                        binding.subSearchEd.setTextColor(Color.parseColor("#FF4245"))
                        getRecommandations()
                    } else {
                        with(binding) {
                            searchgrid.visibility = View.VISIBLE
                            suggestLabel.visibility = View.INVISIBLE
                            // If `hits` is null or not an `ArrayList`, the grid is emptied rather
                            // than left with stale items.
                            videos = response?.hits as? ArrayList<Hit> ?: ArrayList()
                            mRowsAdapter.clear()
                            mRowsAdapter.addAll(0, videos)
                            HCNXLog.i(TAG, "textSearch: $term ${videos.size}")
                        }
                    }
                }

                // Failures are only logged, so the field text and grid stay as they were.
                override fun onError(t: Throwable?) {
                    HCNXLog.e("Favorites", "search onError")
                    t?.printStackTrace()
                }
            })
    }

    /**
     * Called by the card presenters with the clicked child; navigation needs a logged-in user.
     */
    override fun onItemClicked(child: Child) {
        if (preferences.isUserLogged()) {
            HCNXLog.i(TAG, "Clicked: " + child.name)
            val bundle = Bundle().apply {
                // The video destination receives the child's sku under the key "Sku".
                putString("Sku", child.sku)
            }
            findNavController().navigate(R.id.nav_video, bundle)
        } else {
            activity?.redirectToLogin()
        }
    }

    /**
     * Fills the grid with children of the item whose id is in `preferences.featured`; with no
     * featured id it logs and returns without touching the screen.
     */
    fun getRecommandations() {
        if (TextUtils.isEmpty(preferences.featured)) {
            HCNXLog.e(TAG, "MEF! need preferences.featured!!!")
            return
        }
        RequestHelper.getInstance(context)
            .getChildren(
                preferences.featured,
                null,
                null,
                null,
                object : RequestCallback<AlcObject> {
                    override fun onNext(response: AlcObject?) {
                        HCNXLog.i(TAG, "onNext getRecommandations ${response?.children}")
                        with(binding) {
                            searchgrid.visibility = View.VISIBLE
                            suggestLabel.text = stringHelper.searchSuggest
                            suggestLabel.visibility = View.VISIBLE
                            // Same fallback as for search hits: a null or non-`ArrayList` children
                            // list empties the grid, while the suggestion label stays visible.
                            videos = response?.children as? ArrayList<Hit> ?: ArrayList()
                            mRowsAdapter.clear()
                            mRowsAdapter.addAll(0, videos)
                        }
                    }

                    // Only logs, so the red no-result message stays and the grid keeps its
                    // previous contents.
                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                        HCNXLog.e(TAG, "onError getRecommandations!")
                    }
                })
    }

    /**
     * Exposes the keyboard's focused key position to callers outside this fragment.
     */
    fun getFocusedPosition() = fragment.getFocusedPosition()

}
