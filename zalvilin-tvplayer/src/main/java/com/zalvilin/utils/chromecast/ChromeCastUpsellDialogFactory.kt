/*
 * Decides which chooser opens for casting: accounts with a paid pack get the standard media-route
 * chooser, and all others get ChromeCastUpsellDialog. Each chooser request logs select_chromecast.
 */
package com.zalvilin.utils.chromecast

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.utils.FirebaseReporter
import com.zalvilin.presentation.activities.main.MainActivity
import com.zalvilin.presentation.activities.main.MainComponent
import javax.inject.Inject

class ChromeCastUpsellDialogFactory(private val activity: MainActivity) : MediaRouteDialogFactory() {
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var firebaseReporter: FirebaseReporter

    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
        // Injection runs on every call, before the lateinit fields are read, because the factory
        // is constructed without them.
        DaggerUtils.getComponent(activity, MainComponent::class.java).inject(this)
        firebaseReporter.logEvent("select_chromecast")
        return if (authRepository.hasPaidPack()) super.onCreateChooserDialogFragment() else ChromeCastUpsellDialog()
    }
}
