/*
 * Replaces the media-route chooser with an upsell dialog for casting. The fragment supplies an
 * empty route selector and builds its own ChromeCastDialog. That dialog injects its repository and
 * reporter from the activity's MainComponent and reports the screen. It shows the message with the
 * first line in bold, and its upgrade button opens AuthActivity.
 */
package com.zalvilin.utils.chromecast

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouteSelector
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.utils.FirebaseReporter
import com.zalvilin.presentation.activities.auth.AuthActivity
import com.zalvilin.presentation.activities.main.MainComponent
import javax.inject.Inject

class ChromeCastUpsellDialog : MediaRouteChooserDialogFragment() {
    override fun getRouteSelector(): MediaRouteSelector = MediaRouteSelector.EMPTY
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ChromeCastDialog(activity!!)

    inner class ChromeCastDialog(private val activity: Activity) : Dialog(activity) {
        @Inject lateinit var authRepository: AuthRepository
        @Inject lateinit var firebaseReporter: FirebaseReporter
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Injection must come first, because the reporter and the repository used below are
            // lateinit.
            DaggerUtils.getComponent(activity, MainComponent::class.java).inject(this)
            firebaseReporter.reportScreenName(activity, "Chromecast upsell", javaClass.simpleName)
            // The login state is read once, at creation, so both the logged event and the
            // AuthActivity argument use that snapshot.
            val isAuthorised = authRepository.isLoggedIn()

            setContentView(R.layout.dialog_chromecast_upsell)
            val content = getString(R.string.chromecast_dialog_content)
            val spannable = SpannableString(content)
            // bold the first line of the content
            spannable.setSpan(StyleSpan(Typeface.BOLD),
                    0, content.findAnyOf(listOf("\n"), 0, true)?.first ?: 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.message).text = spannable
            findViewById<Button>(R.id.buttonNo).setOnClickListener { dismiss() }
            findViewById<Button>(R.id.buttonUpgrade).setOnClickListener {
                // Logged-in users log select_upgrade and open AuthActivity with 3; all other users
                // log select_signup and open it with 0.
                firebaseReporter.logEvent(if (isAuthorised) "select_upgrade"
                else "select_signup")
                AuthActivity.start(context, if (isAuthorised) 3 else 0,
                        true)
            }
        }
    }
}
