/*
 * Reads the package name from the Context's application info.
 */
package io.dravoza.dna.core.context

import android.content.Context

internal fun Context.bundleId(): String {

    return applicationInfo.packageName
}
