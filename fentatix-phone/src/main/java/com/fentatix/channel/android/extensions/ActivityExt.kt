/*
 * Extension helpers for an activity: they color the status bar, sign out or save a password
 * through Google Identity, and drive the Didomi consent flow.
 * displayDidomiConsentAndListenUserStatus must run first. It registers the listener that
 * getDidomiListener builds once the SDK is ready, then shows the notice if needed.
 * updateDidomiUserStatus reopens the preferences screen, and any change there reaches the same
 * listener. On each consent change, the listener builds one consent entry per required purpose,
 * wraps it with the carrier, site, visit and IP data, and posts it as JSON on an IO coroutine.
 */
@file:JvmName("ActivityExt")

package com.fentatix.channel.android.extensions

import android.app.Activity
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.fentatix.channel.android.didomi.models.Consent
import com.fentatix.channel.android.didomi.models.Datas
import com.fentatix.channel.android.didomi.models.DidomiBody
import com.fentatix.channel.android.didomi.models.Form
import com.fentatix.channel.android.didomi.models.FormData
import com.fentatix.channel.android.didomi.models.Vendor as ChannelVendor
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.gson.GsonBuilder

import io.didomi.sdk.Didomi
import io.didomi.sdk.Vendor as OriginalVendor
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.exceptions.DidomiNotReadyException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

fun Activity.changeStatusBarColor(color: Int) {
    // Without this flag the window does not draw the system bar background, so the statusBarColor
    // set next would have no effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}

fun Activity.oneTapSignout() {
    Identity.getSignInClient(this).signOut()
}

fun Activity.oneTapSaveCredentials(user: String, password: String) {
    val signInPassword = SignInPassword(user, password)
    val request = SavePasswordRequest.builder().setSignInPassword(signInPassword).build()
    // The returned task is not observed, so the caller never learns whether the save succeeded.
    Identity.getCredentialSavingClient(this).savePassword(request)
}

fun FragmentActivity.displayDidomiConsentAndListenUserStatus(listener: EventListener) {
    // onReady defers the block until the SDK has initialized. The listener is added before setupUI
    // so that consent events raised from the notice are not missed.
    Didomi.getInstance().onReady {
        Didomi.getInstance().addEventListener(listener)

        // The notice UI is set up only when the SDK reports that consent is required.
        if (Didomi.getInstance().isConsentRequired)
            Didomi.getInstance().setupUI(this)
    }
}

fun FragmentActivity.updateDidomiUserStatus() {
    Didomi.getInstance().showPreferences(this)
}

fun FragmentActivity.getDidomiListener(
    carrierId: Int,
    ip: String,
    siteId: Int,
    visitToken: String
): EventListener {
    return object : EventListener {
        override fun consentChanged(event: ConsentChangedEvent) {
            try {
                val purposeIds = Didomi.getInstance().requiredPurposeIds
                val vendors = Didomi.getInstance().requiredVendors
                val enabledPurposeIds = Didomi.getInstance().userStatus.purposes.global.enabled
                val consents = ArrayList<Consent>()
                // Each required purpose yields exactly one Consent, even when no vendor matches
                // it, in which case its vendor list is empty.
                for (purposeId: String in purposeIds) {
                    val filteredVendors = ArrayList<OriginalVendor>()
                    for (vendor in vendors) {
                        // A vendor counts for a purpose if it lists the purpose as either
                        // consent-based or essential. For example, a vendor with purposeIds [a]
                        // and essentialPurposeIds [b] appears under both a and b.
                        if ((vendor.purposeIds + vendor.essentialPurposeIds).contains(purposeId))
                            filteredVendors.add(vendor)
                    }
                    val userVendors = ArrayList<ChannelVendor>()
                    for (vendor in filteredVendors) {
                        userVendors.add(
                            ChannelVendor(
                                id = vendor.id,
                                status = enabledPurposeIds.contains(purposeId)
                            )
                        )
                    }
                    consents.add(Consent(purpose = purposeId, vendors = userVendors))
                }
                // The same IP is sent both as ip and as the single element of xForwardedFor.
                val userIp = listOf(ip)
                val userId = Didomi.getInstance().userStatus.userId
                val channelBody = DidomiBody(
                    datas = Datas(
                        carrierId = carrierId,
                        form = Form(data = FormData(userId = userId, consents = consents)),
                        ip = ip,
                        siteId = siteId,
                        visitToken = visitToken,
                        xForwardedFor = userIp
                    )
                )
                // A new scope is created for each event, so the request is not tied to the
                // activity's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    // serializeNulls keeps null fields, such as a missing userId, in the JSON as
                    // null rather than dropping them.
                    val request = GsonBuilder().serializeNulls().create().toJson(channelBody)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    RequestHelper.getInstance(applicationContext)
                        .sendEvent(request, object : RequestCallback<Void> {
                            override fun onNext(t: Void?) {}
                            override fun onError(e: Throwable) {}
                        })
                }
            } catch (e: DidomiNotReadyException) {
                // The checked SDK exception is rethrown unchecked, so it escapes from the
                // consentChanged callback.
                throw RuntimeException(e)
            }
        }
    }
}
