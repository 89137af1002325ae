package io.dravoza.dna.core.context

import android.content.Context

/**
 * The package name serves as the application bundle id in the session information.
 */
internal fun Context.bundleId(): String {

    val appInfo = applicationInfo
    val stringId = appInfo.packageName

    return stringId
}
