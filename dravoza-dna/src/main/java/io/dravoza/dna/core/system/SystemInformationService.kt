/*
 * Adds device and host-app details to the support payload when asked through AnalyticsReporter:
 * the OS API level, model and manufacturer from Build, and the package name and version name from
 * the PackageInfo given at construction, both under "native" through insert.
 */
package io.dravoza.dna.core.system

import android.content.pm.PackageInfo
import android.os.Build
import io.dravoza.dna.core.analytics.AnalyticsReporter
import io.dravoza.dna.core.utils.insert
import org.json.JSONObject

/**
 * Reports the host app and the device in the support payload.
 */
internal class SystemInformationService(private val packageInfo: PackageInfo) : AnalyticsReporter {

    override fun appendSupportAnalytics(supportPayload: JSONObject) {
        supportPayload.insert("native", "device") {
            // SDK_INT is the API level number, for example 34, not the release name.
            put("osVersion", Build.VERSION.SDK_INT)
            put("model", Build.MODEL)
            put("manufacturer", Build.MANUFACTURER)
        }
        supportPayload.insert("native", "application") {
            put("packageName", packageInfo.packageName)
            put("versionName", packageInfo.versionName)
        }
    }
}
