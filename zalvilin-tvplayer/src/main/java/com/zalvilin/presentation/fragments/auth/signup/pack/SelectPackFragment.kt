/*
 * Signup step where the user compares subscription packs in a scrolling table and picks one.
 * onActivityCreated injects dependencies, takes the activity-scoped view model, passes it the
 * launch arguments and observes its title flag, clause and pack rows. Each row model becomes a
 * pack view that is added to the table and kept in packViews, so the selected product's column can
 * be marked in all of them. Between onStart and onStop a scroll listener shows a sticky header and
 * slides the Continue bar. Continue hands the selected product to the auth callback.
 */
package com.zalvilin.presentation.fragments.auth.signup.pack

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.tvpauth.PackAttributeRowModel
import com.zalvilin.common.tvpauth.PackBenefitRowModel
import com.zalvilin.common.tvpauth.PackHeaderModel
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import com.zalvilin.presentation.fragments.auth.signup.pack.views.BasePackView
import com.zalvilin.presentation.fragments.auth.signup.pack.views.PackAttributeView
import com.zalvilin.presentation.fragments.auth.signup.pack.views.PackChannelsView
import com.zalvilin.presentation.fragments.auth.signup.pack.views.PackHeaderView
import java.util.HashSet
import javax.inject.Inject

class SelectPackFragment : BaseAuthFragment(),
                           BasePackView.DisabledColumnClickListener,
                           PackChannelsView.ViewChannelsClickedListener{

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SelectPackFragmentViewModel

    /**
     * Holds every pack view created, including both header copies, so a product selection can mark
     * the same column in each one; the set keeps one entry per view instance.
     */
    private val packViews = HashSet<BasePackView>()

    /**
     * Mirrors the sticky header container's visibility so it can be saved in onSaveInstanceState.
     * It stays GONE until a restored value or the first scroll event changes it.
     */
    private var stickyHeaderVisibility = View.GONE

    /**
     * Holds the scrollY seen at the end of the previous scroll event; its difference to the
     * current scrollY gives the direction and distance used to move the footer.
     */
    private var scrollOffset = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().run {
            // Injection runs against the activity's auth component, and the view model is
            // requested from the activity, so it is scoped to the activity rather than to this
            // fragment.
            DaggerUtils.getComponent(this, AuthComponent::class.java).inject(this@SelectPackFragment)
            viewModel = ViewModelProviders.of(this).get(SelectPackFragmentViewModelImpl::class.java)
        }

        // Without arguments, the first pack is visible by default and no desired channel is set.
        // newInstance stores desiredChannel only when it is non-null, so a missing key also yields
        // null here.
        arguments.let {
            viewModel.firstPackVisible = it?.getBoolean("displayFree") ?: true
            viewModel.selectedChannel = it?.getParcelable("desiredChannel")
        }

        viewModel.flagLiveData.observe(viewLifecycleOwner, Observer { packsAvailable ->
            if(packsAvailable)
                requireView().findViewById<TextView>(R.id.title).setText(R.string.select_pack_title)
            else
                requireView().findViewById<TextView>(R.id.title).setText(R.string.signup_select_pack_only_cta_title)
        })

        viewModel.clause.observe(viewLifecycleOwner, Observer { clause ->
            requireView().findViewById<TextView>(R.id.clause).run {
                text = clause
            }
        })

        // Data takes precedence over error: the offline panel appears only when the response has
        // no data and does have an error. A null response does nothing.
        viewModel.packRows.observe(viewLifecycleOwner, Observer { response->
            response?.run {
                data?.let {
                    addAttributeRows(requireContext(), it)
                } ?:error?.let {
                    showOffline(it)
                }
            }
        })

        // Sets the Continue label and wires the same button to notifySelectionComplete. The second
        // lookup finds that button because apply returns the container.
        requireView().findViewById<View>(R.id.stickyBottomContainer).apply {
            findViewById<Button>(R.id.buttonContinue).apply {
                text = getString(R.string.common_continue)
            }
        }.findViewById<Button>(R.id.buttonContinue).setOnClickListener {
            notifySelectionComplete()
        }

        // Restores the header visibility saved in onSaveInstanceState, so a recreated screen keeps
        // it before any scroll event arrives.
        stickyHeaderVisibility = savedInstanceState?.getInt(PARCEL_STICKY_HEADER_VISIBILITY) ?: View.GONE
        requireView().findViewById<FrameLayout>(R.id.stickyHeaderContainer)
            .visibility = stickyHeaderVisibility
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_pack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.offlinePanel).apply {
            // Retry asks the view model to load packs again and hides the panel at once. If that
            // load fails, the packRows observer shows the panel again through showOffline.
            findViewById<Button>(R.id.buttonRetry).setOnClickListener {
                viewModel.loadPacks()
                requireView().findViewById<LinearLayout>(R.id.offlinePanel).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(requireActivity(),"Select pack")
    }

    private fun showOffline(e: Throwable) {
        requireView().findViewById<LinearLayout>(R.id.offlinePanel).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * The listener is added here and removed in onStop, so it runs only while the fragment is
     * started and each start adds exactly one registration.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<ScrollView>(R.id.selectPackScrollView).apply {
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<ScrollView>(R.id.selectPackScrollView).apply {
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
    }

    private val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            // Header visibility is updated before the footer moves; both read the scroll view's
            // current scrollY.
            updateStickyVisibility()
            updateStickyTranslation(requireView().findViewById<View>(R.id.stickyBottomContainer))
        }
    }

    /**
     * Does nothing while no product is selected, and also when there is no auth callback.
     */
    private fun notifySelectionComplete() {
        viewModel.selectedProduct.value?.run {
            authCallback?.onProductSelected(this)
        }
    }

    private fun addAttributeRows(context: Context, rows: List<PackAttributeRowModel>) {

        rows.forEach {
            // Rows are added in list order, so the table follows the view model's row order. A
            // header model yields two PackHeaderViews built from the same data.
            when(it) {
                is PackHeaderModel ->  {
                    PackHeaderView(context, it).apply {
                        val cloneForSticky = PackHeaderView(context, it)

                        disabledClickListener = this@SelectPackFragment
                        cloneForSticky.disabledClickListener = this@SelectPackFragment

                        packViews.add(this)
                        packViews.add(cloneForSticky)

                        // The instance in apply goes into the sticky header container and the
                        // clone goes into the attribute list. The in-table header and the floating
                        // header are therefore separate views sharing the same model and listener.
                        requireView().findViewById<FrameLayout>(R.id.stickyHeaderContainer).addView(this)
                        requireView().findViewById<LinearLayout>(R.id.attributeContainer).addView(cloneForSticky)
                    }
                }
                is PackBenefitRowModel -> {
                    // A benefit whose id is "images" becomes a channel-logo row that reports
                    // clicks to onChannelClicked. Any other id, or a missing one, becomes a plain
                    // attribute row.
                    val view = when(it.benefit.id ?: false) {
                        "images" -> PackChannelsView(
                            context,
                            it.benefit,
                            it
                        ).also { packChannelsView ->
                            packChannelsView.clickListener = this }
                        else -> PackAttributeView(context, it)
                    }.apply { disabledClickListener = this@SelectPackFragment }

                    packViews.add(view)

                    requireView().findViewById<LinearLayout>(R.id.attributeContainer).addView(view)
                }
            }
        }

        // Column selection is observed only after the rows exist, so a selection reaches every
        // pack view created above.
        observeProducts()
    }

    /**
     * Compares the table's top edge with the scroll position. Example: a top of 400 and scrollY
     * 150 give 250, so the sticky header is INVISIBLE. At scrollY 450 the result is -50, so it
     * becomes VISIBLE, standing in for the header that scrolled out of view.
     */
    private fun updateStickyVisibility() {
        val headerPos = requireView().findViewById<LinearLayout>(R.id.attributeContainer).top
        val scrollPos = requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY

        stickyHeaderVisibility =
            if((headerPos - scrollPos) > 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        requireView().findViewById<FrameLayout>(R.id.stickyHeaderContainer)
            .visibility = stickyHeaderVisibility
    }

    /**
     * Moves the bottom bar by the distance scrolled, keeping translationY between 0 (fully shown)
     * and the bar's height (pushed off). Example: height 120, translationY 0, scrollOffset 100 and
     * scrollY 160 mean scrolling down, so translationY = min(120, 0 + 60) = 60. Scrolling back to
     * 130 then gives max(60 - 30, 0) = 30.
     */
    private fun updateStickyTranslation(fixedFooterView : View) {
        if (isScrollingUp() && fixedFooterView.translationY > 0)
            fixedFooterView.translationY = Math.max(
                fixedFooterView.translationY - (scrollOffset - requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY),
                0f
            )
        else if (isScrollingDown() && fixedFooterView.translationY < fixedFooterView.height)
            fixedFooterView.translationY = Math.min(
                fixedFooterView.height.toFloat(),
                fixedFooterView.translationY + (requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY - scrollOffset)
            )

        // Near the end of the scroll, limit the translationY to the distance
        // between the max scroll position and the current position
        val maxScrollDiff =
            (requireView().findViewById<ScrollView>(R.id.selectPackScrollView).getChildAt(0).height -
                    requireView().findViewById<ScrollView>(R.id.selectPackScrollView).height) -
                    requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY

        // Example: content height 2000, viewport 1000 and scrollY 950 give maxScrollDiff 50, so
        // while scrolling down the bar is held at 50. At scrollY 1000 the value is 0 and the bar
        // is fully shown.
        if (maxScrollDiff <= fixedFooterView.height && isScrollingDown()) {
            fixedFooterView.translationY = Math.max(0, maxScrollDiff).toFloat()
        }
        // This must be stored last, because both direction checks above compare against the
        // previous value.
        scrollOffset = requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY
    }

    /**
     * No movement at all counts as scrolling down, because it is simply not scrolling up.
     */
    private fun isScrollingDown() = !isScrollingUp()

    private fun isScrollingUp() = scrollOffset > requireView().findViewById<ScrollView>(R.id.selectPackScrollView).scrollY

    private fun observeProducts() {
        // Each new selection calls selectColumn with the product's index on every stored pack
        // view, header copies included. A null product is ignored.
        viewModel.selectedProduct.observe(viewLifecycleOwner, Observer { product ->
            product?.run {
                packViews.forEach { packView ->
                    packView.selectColumn(index)
                }
            }
        })
    }

    override fun onChannelClicked(pack: AvailablePacksResponse.Product) {
        // Opens the full-screen channel grid, titled with the pack name and listing the channels
        // the view model returns for the pack code.
        ChannelListDialog.newInstance(pack.name, viewModel.getChannelsForPlan(pack.code))
            .show(parentFragmentManager, "FullScreenDialog")
    }

    override fun onDisabledClick() {
        // The message is built from the selected product's name and the desired channel's name,
        // and either one may be null.
        Toast.makeText(
            context,
            getString(
                R.string.signup_columns_channel_not_available,
                viewModel.selectedProduct.value?.name,
                viewModel.selectedChannel?.name()
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Saves the sticky header state before the superclass call. onActivityCreated reads it back
     * with GONE as the default.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PARCEL_STICKY_HEADER_VISIBILITY, stickyHeaderVisibility)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * displayFree is always stored, while desiredChannel is stored only when present.
         */
        fun newInstance(
            displayFree: Boolean,
            desiredChannel: Channel?
        ) = SelectPackFragment().apply {
            arguments = Bundle().apply {
                putBoolean("displayFree", displayFree)
                desiredChannel?.run {
                    putParcelable("desiredChannel", this@run)
                }
            }
        }
    }
}

/**
 * Bundle key shared by onSaveInstanceState and onActivityCreated.
 */
private const val PARCEL_STICKY_HEADER_VISIBILITY = "stickyHeaderVisibility"
