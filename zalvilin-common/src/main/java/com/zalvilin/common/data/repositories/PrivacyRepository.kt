/*
 * Exposes the privacy-policy URL and dialog text from Startup, and it tracks in
 * SharedPrefDataSource which policy version the user accepted.
 */
package com.zalvilin.common.data.repositories

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.models.Startup

class PrivacyRepository(private val startup: Startup,
                        private val sharedPrefDataSource: SharedPrefDataSource) {

    val privacyPolicyUrl: String
        get() = startup.privacyPolicyUrl

    val privacyPolicyDialogTitle: String
        get() = startup.privacyPolicyDialogTitle

    val privacyPolicyDialogMessage: String
        get() = startup.privacyPolicyDialogMessage

    /**
     * A stored version of 2 against a startup version of 3 gives true; equal versions or a
     * logged-out user give false.
     */
    fun needsPrivacyUpdate(): Boolean {
        return sharedPrefDataSource.isAuthenticated() && sharedPrefDataSource.privacyVersion < this.startup.privacyPolicyVersion
    }

    /**
     * Saving the startup version makes needsPrivacyUpdate false until a higher version arrives.
     */
    fun acceptPrivacyPolicy() {
        val startupPrivacyVersion = this.startup.privacyPolicyVersion
        sharedPrefDataSource.setPrivacyVersion(startupPrivacyVersion)
    }
}
