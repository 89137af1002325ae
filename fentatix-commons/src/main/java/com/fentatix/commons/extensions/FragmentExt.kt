/*
 * Extension helpers for a Fragment: two clear the database off the main thread in the view's
 * lifecycle scope, two show or hide the soft keyboard, and one opens a URL in another app.
 */
@file:JvmName("FragmentExt")

package com.fentatix.commons.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fentatix.commons.analytics.AnalyticsManager
import com.fentatix.commons.database.ChannelDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.MalformedURLException

/**
 * @see emptyDatabaseExcept
 */
fun Fragment.emptyDatabase() {
    // The job is tied to the view lifecycle, so it is cancelled when the fragment's view is
    // destroyed, and calling this before the view exists throws.
    viewLifecycleOwner.lifecycleScope.launch {
        // Database work runs on the IO dispatcher, so the main thread is never blocked.
        withContext(Dispatchers.IO) {
            ChannelDatabase.getDatabase(requireActivity(), this).run {
                clearAllTables()
            }
        }
    }
}

/**
 * Empty the database on a background thread.
 */
fun Fragment.emptyDatabaseExcept() {
    viewLifecycleOwner.lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            ChannelDatabase.getDatabase(requireActivity(), this).run {
                clear()
            }
        }
    }
}

fun Fragment.hideKeyboard(v: View) {
    // The activity!! throws if the fragment is not attached.
    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(v.windowToken, 0)
}

fun Fragment.showKeyboard(v: View) {
    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(v, 0)
}

@JvmOverloads
fun Fragment.redirectToUrl(url: String, shouldTriggerAnalytic: Boolean = false) {
    // The event is tracked before the launch, so it is recorded even when no app can open the
    // link.
    if (shouldTriggerAnalytic) {
        AnalyticsManager.trackOutLinkEvent(url)
    }
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    } catch (e: ActivityNotFoundException) {
        // No installed app can open this URL; nothing to launch.
    }
}
