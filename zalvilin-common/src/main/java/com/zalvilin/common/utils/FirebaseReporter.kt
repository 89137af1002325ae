/*
 * Reports screens, content selection and account state to Firebase Analytics. Playables are
 * labelled by a content type (catchup is checked before recording, and the rest count as live tv)
 * and an item name. reportAccount turns the user's subscriptions into one state string per plan
 * group through mapSubscriptions and formatSubscriptionState, writes every group as a user
 * property, then sets the user id, account code, account type and Logged_In. reportLoggedOut only
 * sets Logged_In back to false.
 */
package com.zalvilin.common.utils

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalvilin.common.data.datasources.remote.models.AccountData
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Subscription
import com.zalvilin.common.presentation.fragments.player.BasePlayerFragment

class FirebaseReporter(private val firebaseAnalytics: FirebaseAnalytics) {
    private val pvrPlans = "Plan_PVR" to listOf(
        "pvr-50h",
        "pvr-100h",
        "pvr-150h"
    )
    private val vipPlans = "Plan_PVR" to listOf(
        "tvpvip",
        "tvpb2b"
    )

    /**
     * The screen name joins type and name, e.g. "live tv: " plus the channel name, and the class
     * name is the player fragment's.
     */
    fun reportScreen(activity: Activity, playable: Playable) {
        firebaseAnalytics.setCurrentScreen(
            activity,
            "${getContentType(playable)}: ${getItemName(playable)}",
            BasePlayerFragment::class.java.simpleName
        )
    }

    /**
     * Channels give their name, Shows their title, and anything else its id as text.
     */
    private fun getItemName(playable: Playable) = if (playable is Channel) { playable.name() }
        else if (playable is Show) { playable.title() }
        else { playable.id.toString() }

    private fun getContentType(playable: Playable) = if (playable.isCatchup) { "on demand" }
        else if (playable.isRecording) { "recordings" }
        else { "live tv" }

    fun reportScreenName(activity: Activity, screenName: String?, screenClassOverride: String?) {
        firebaseAnalytics.setCurrentScreen(activity, screenName?.toLowerCase(), screenClassOverride)
    }

    fun reportContentSelected(playable: Playable) {
        val bundle = Bundle().apply {
            putString("content_type", getContentType(playable))
            putString("item_name", getItemName(playable))
            // The channel key is added only when the playable has a channel.
            playable.channel?.let {
                putString("channel", it.name())
            }
        }
        firebaseAnalytics.logEvent("select_content", bundle)
    }

    fun reportLoggedOut() {
        firebaseAnalytics.setUserProperty("Logged_In", "false")
    }

    fun reportAccount(accountData: AccountData, prefix: String?, userSubscriptions: List<Subscription>) {
        val subscriptionStatus = hashMapOf<String, List<String>>(
            "Plan_Premium" to listOf("premium-monthly"),
            "Plan_PremiumPlus" to listOf("premiumplus-monthly"),
            "Plan_PlusLite" to listOf("starter", "annual-starter"),
            "Plan_PlusMax" to listOf("plus-max", "annual-plus-max"),
            "Plan_PLUS" to listOf("plus", "plusannual"),
            "Plan_Kids" to listOf("kids"),
            "Plan_Globo" to listOf("globo"),
            "Plan_BoxNation" to listOf("boxnation")
        )
        val format = mapSubscriptions(subscriptionStatus, userSubscriptions)

        // Groups with no matching subscription are set to an empty string, so every group's
        // property is written on each call, even when nothing matches.
        for (key in subscriptionStatus.keys) {
            firebaseAnalytics.setUserProperty(key, if (format.containsKey(key)) {
                format[key]
            } else {
                ""
            })
        }

        firebaseAnalytics.setUserProperty(pvrPlans.first, if (format.containsKey(pvrPlans.first)) {
            format[pvrPlans.first]
        } else {
            ""
        })

        firebaseAnalytics.setUserProperty(vipPlans.first, if (format.containsKey(vipPlans.first)) {
            format[vipPlans.first]
        } else {
            ""
        })

        firebaseAnalytics.setUserId(accountData.userInfo?.code)
        firebaseAnalytics.setUserProperty("Account_Code", accountData.userInfo?.code)
        firebaseAnalytics.setUserProperty("Account_Type", prefix)
        firebaseAnalytics.setUserProperty("Logged_In", "true")
    }

    /**
     * Walks the subscriptions in order. A code in the PVR list stores its raw state, and later
     * matches overwrite earlier ones. Otherwise, a read-only subscription outside the VIP code
     * list stores its raw state under the VIP key while that entry is missing or "expired". Any
     * other code stores the formatted state in each group that lists it, but only if the group is
     * empty or holds a state containing "expired". An expired entry therefore yields to a later
     * one, while an active one stays.
     */
    private fun mapSubscriptions(
        targetMap: Map<String, List<String>>,
        subscriptions: List<Subscription>
    ) : MutableMap<String, String> {
        val resultMap = mutableMapOf<String, String>()

        for (sub in subscriptions) {
            if (sub.code in pvrPlans.second) {
                resultMap[pvrPlans.first] = sub.state
            } else if (sub.readOnly && sub.code !in vipPlans.second &&
                (!resultMap.containsKey(vipPlans.first) || resultMap[vipPlans.first] == "expired")) {
                resultMap[vipPlans.first] = sub.state
            } else {
                for (entry in targetMap.entries) {
                    if (sub.code in entry.value) {
                        if (!resultMap.containsKey(entry.key) || resultMap[entry.key]?.contains("expired") == true) {
                            resultMap[entry.key] = formatSubscriptionState(sub)
                        }
                    }
                }
            }
        }

        return resultMap
    }

    /**
     * Joins vendor, then pm or pa by isMonthly, then state, with hyphens: vendor V, monthly, state
     * active gives "V-pm-active".
     */
    private fun formatSubscriptionState(sub: Subscription) = StringBuilder(sub.vendor).let { builder ->
        builder.append("-")
        if (sub.isMonthly()) {
            builder.append("pm")
        } else {
            builder.append("pa")
        }
        builder.append("-").append(sub.state)
        builder.toString()
    }

    /**
     * Each pair becomes a string extra; a repeated key keeps its last value, and no pairs sends an
     * empty bundle.
     */
    fun logEvent(eventName: String, vararg params: android.util.Pair<String, String>) {
        val bundle = Bundle()
        params.forEach { pair ->
            bundle.putString(pair.first, pair.second)
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    companion object
}
