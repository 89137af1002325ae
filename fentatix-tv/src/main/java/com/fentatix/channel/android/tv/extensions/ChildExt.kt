/*
 * Keeps a Child's resume position and the stored set of already-seen skus in step, using the
 * completion percentage from ProjectPreferences.
 */
package com.fentatix.channel.android.tv.extensions

import com.fentatix.commons.app.FentatixBaseApplication
import com.fentatix.commons.model.Child
import com.fentatix.commons.model.VideoProps
import com.fentatix.commons.preferences.ProjectPreferences

/**
 * Updates our internal resume information and checks the offset to know
 * if we should mark this as "seen"
 */
fun Child.updateResumeState(videoProps: VideoProps) {
    resumed = videoProps.offset
    updated = videoProps.updated
    ProjectPreferences.getInstance(FentatixBaseApplication.get()).apply {
        val completedMarker = percentCompletedMarker
        // Seen means past the given percentage of length. For length 1000 and marker 90 the
        // threshold is 1000 * 90 / 100 = 900, so offset 901 marks the sku and 900 unmarks it; a
        // length of 0 always unmarks.
        if(length != 0 && videoProps.offset > length * completedMarker / 100){
            putAlreadySeenSku(sku)
        }else{
            removeAlreadySeenSku(sku)
        }
    }
}


fun Child.updateAlreadySeen(){
    ProjectPreferences.getInstance(FentatixBaseApplication.get()).apply {
        val completedMarker = percentCompletedMarker
        // Same rule as updateResumeState, applied to the resumed value already stored on the
        // Child.
        if(length != 0 && resumed > length * completedMarker / 100){
            putAlreadySeenSku(sku)
        }else{
            removeAlreadySeenSku(sku)
        }
    }
}
