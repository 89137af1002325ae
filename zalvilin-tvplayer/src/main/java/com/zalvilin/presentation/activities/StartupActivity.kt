/*
 * After the parent setup, this launch activity asks Firebase Dynamic Links for a link carried by
 * the launch intent. On success the link replaces dataUri and is logged to analytics, and the
 * Firebase instance token is written to the log.
 */
package com.zalvilin.presentation.activities

import android.net.Uri
import android.os.Bundle

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.iid.FirebaseInstanceId
import com.zalvilin.common.utils.FabricAnalytics

import timber.log.Timber

class StartupActivity : HandsetsGooglePlayStartupActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup finishes asynchronously, so dataUri is set only after onCreate returns.
        // Listeners bound to this activity are dropped once it stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                // With no pending link, or a result without a link, dataUri is left unchanged.
                if (deepLink != null) {
                    dataUri = deepLink
                    FabricAnalytics.logCustomEventWithInfo("Firebase link received", FabricAnalytics.truncateText(deepLink.toString()))
                }

            }
            .addOnFailureListener(this) { e ->
                Timber.d(
                    "firetoken",
                    "getDynamicLink:onFailure",
                    e
                )
            }
        // Runs as soon as the lookup is started, not after it completes.
        Timber.w("firetoken", "${FirebaseInstanceId.getInstance().token}")


    }
}
