/*
 * Hosts the overflow menu screens in a single container on the child fragment manager, starting
 * with the item list and stacking each opened screen on the back stack. A back callback pops those
 * screens, hiding the toolbar edit action when the last pop returns to the list, and otherwise
 * hands the press to the activity. As the downloads toolbar interface, it finds the downloads and
 * downloaded-series screens by tag to edit or refresh them.
 */
package com.welmeren.presentation.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.welmeren.presentation.base.BaseFragment
import com.welmeren.presentation.downloads.DownloadedSeriesFragment
import com.welmeren.presentation.downloads.DownloadsFragment
import com.welmeren.presentation.main.MainActivity
import com.zalvilin.R

class OverflowFragment : BaseFragment(), DownloadsFragment.UpdatesToolbarWithEditAction {

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.overflow_section_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // OverflowItemsFragment pushes through its parentFragmentManager, which is
                    // this child manager. With two or more entries, another opened screen stays
                    // visible, so the edit state is kept; with exactly one, the pop returns to the
                    // list, so the edit action is hidden first.
                    val backStackEntryCount = childFragmentManager.backStackEntryCount
                    if (backStackEntryCount > 1) {
                        childFragmentManager.popBackStack()
                    } else if (backStackEntryCount > 0) {
                        setEditActionVisible(false)
                        childFragmentManager.popBackStack()
                    } else {
                        // Disabled before forwarding so the activity's dispatch does not re-enter
                        // this callback.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            })

        // Skips adding when the container already holds a fragment, for example one restored after
        // recreation, so a second list is not layered on top.
        if (childFragmentManager.findFragmentById(com.welmeren.R.id.sectionFragmentContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(com.welmeren.R.id.sectionFragmentContainer, OverflowItemsFragment(), "").commit()
        }
    }

    override fun setEditActionVisible(visible: Boolean) {
        // Passes the requested visibility through unchanged; nothing happens when the host is not
        // MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).setEditMode(visible)
        }
    }

    override fun onEditClicked() {
        // "downloads" matches the tag given when the downloads screen is pushed.
        (childFragmentManager.findFragmentByTag("downloads") as DownloadsFragment?)?.setEditMode(true)
    }

    override fun refreshContent() {
        // Each lookup is independent; a screen is refreshed only if it is currently attached under
        // its tag.
        childFragmentManager?.findFragmentByTag("downloads")?.apply {
            (this as DownloadsFragment).refresh()
        }
        childFragmentManager?.findFragmentByTag("downloadedSeries")?.apply {
            (this as DownloadedSeriesFragment).refresh()
        }
    }

    override fun showDownloadedSeries(showName: String) {
        // Replaces the container's current screen, and back restores that screen through the back
        // stack entry; refreshContent finds the series screen by its "downloadedSeries" tag.
        childFragmentManager.beginTransaction().
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right).
            replace(com.welmeren.R.id.sectionFragmentContainer, DownloadedSeriesFragment
                .newInstance(showName), "downloadedSeries")
            .addToBackStack("").commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
