/*
 * Syncs a video's playback position from props, marks it seen once past a preference-set
 * percentage, and computes its progress ratio.
 */
package com.fentatix.commons.extensions

import com.fentatix.commons.app.FentatixBaseApplication
import com.fentatix.commons.database.Video
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.preferences.ProjectPreferences

fun Video.updateResumedState(
    videoProps: VideoProps,
    shouldUpdate: Boolean = false
) {
    timeline = videoProps.offset
    if (shouldUpdate) {
        updated = videoProps.updated.toInt()
    }
    val percentCompletedMarker =
        ProjectPreferences.getInstance(FentatixBaseApplication.get()).percentCompletedMarker
    // With length 1000 and marker 90 the threshold is 900, so offset 901 marks it seen; zero
    // length never does.
    isAlreadySeen = length != 0 && videoProps.offset > length * percentCompletedMarker / 100
}

/**
 * A multiplier of 100 gives a percent: timeline 450 of length 1000 gives 45.0.
 */
fun Video.getProgress(multiplier: Int = 1) = (timeline / length.toFloat()) * multiplier
