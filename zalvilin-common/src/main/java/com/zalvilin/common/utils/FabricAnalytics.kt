/*
 * Sends Crashlytics Answers events. For a playable it logs a content view tagged as recording, on
 * demand or live with its category and device label, then an overall category event and a
 * subscription-state event. Two further methods send generic custom events with device info and an
 * optional string. The device label is rebuilt from Build.MODEL on each access.
 */
package com.zalvilin.common.utils

import android.os.Build
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent
import com.crashlytics.android.answers.CustomEvent
import com.zalvilin.common.data.datasources.remote.models.Playable
import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Video

object FabricAnalytics {

    private val deviceType: String
        get() = "google - " + Build.MODEL + " -  (-1)"

    fun logPlayableView(
        playable: Playable,
        subscriptionState: String?
    ) {
        // Recording is checked before catchup, so a playable flagged as both is logged as a
        // recording; the casts throw if the flag doesn't match the actual type.
        if (playable.isRecording) {
            val recording = playable as Recording
            Answers.getInstance().logContentView(ContentViewEvent()
                .putContentName(recording.title())
                .putContentType("Recordings")
                .putCustomAttribute("Recordings Category", recording.show.category() ?: "Unknown category")
                .putCustomAttribute("device type", deviceType))
        } else if (playable.isCatchup) {
            val video = playable as Video
            Answers.getInstance().logContentView(ContentViewEvent()
                .putContentName(video.title())
                .putContentType("On Demand")
                .putCustomAttribute("On Demand Category", video.show.category() ?: "Unknown category")
                .putCustomAttribute("device type", deviceType))
        } else {
            Answers.getInstance().logContentView(ContentViewEvent()
                .putContentName(playable.channel?.name() ?: "Unknown channel")
                .putContentType("Live")
                .putCustomAttribute("Live TV Category", playable.show?.category() ?: "Unknown category")
                .putCustomAttribute("device type", deviceType))
        }

        Answers.getInstance().logCustom(CustomEvent("Overall Category")
            .putCustomAttribute("Overall Category", playable.show?.category() ?: "Unknown category")
            .putCustomAttribute("Overall device type", deviceType))

        // Only the exact strings "free" and "paid" are named; null or any other value is logged as
        // guest under Inactive subscription.
        when (subscriptionState) {
            "free" -> Answers.getInstance().logCustom(CustomEvent("Inactive subscription").putCustomAttribute("Subscription State", "free"))
            "paid" -> Answers.getInstance().logCustom(CustomEvent("Active subscription").putCustomAttribute("Subscription State", "paid"))
            else -> Answers.getInstance().logCustom(CustomEvent("Inactive subscription").putCustomAttribute("Subscription State", "guest"))
        }
    }

    fun logCustomEvent(title: String, string: String?) {
        // A null string is sent as "no data"; the device label goes under Device here but under
        // info in logCustomEventWithInfo.
        Answers.getInstance().logCustom(CustomEvent(title).putCustomAttribute("Device", deviceType).putCustomAttribute("custom data", string ?: "no data"))
    }

    fun logCustomEventWithInfo(title: String, string: String?) {
        Answers.getInstance().logCustom(CustomEvent(title).putCustomAttribute("info", deviceType).putCustomAttribute("data", string ?: "no data"))
    }

    /**
     * Strings of 99 or more characters are cut to their first 98: lengths 120 and 99 both become
     * 98, and a length of 98 stays as is. A null message throws through !!.
     */
    fun truncateText(message: String?) : String? {
        return if (message?.length!! >= 99) {
            message.substring(0,98)
        } else {
            message
        }
    }
}
