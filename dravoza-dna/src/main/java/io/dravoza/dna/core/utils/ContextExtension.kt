/*
 * Helpers that read device and app facts from an Android Context or ConnectivityManager: the
 * low-RAM flag, a host-app setting, the host PackageInfo and the current network type. Each call
 * is independent and none keeps state between calls.
 */
package io.dravoza.dna.core.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.dravoza.dna.core.system.NetworkType

fun isLowRamDevice(context: Context): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice ?: false

/**
 * JvmName avoids a JVM signature clash, since this extension and the function above would both
 * compile to a static isLowRamDevice(Context) in the same class.
 */
@JvmName("contextIsLowRamDevice")
fun Context.isLowRamDevice(): Boolean = isLowRamDevice(this)

/**
 * A setting of the host app: the application meta-data "io.dravoza.dna.<name>", else the system
 * property of the same name; null when neither is set.
 */
fun Context.loadProperty(name: String): String? {
    val key = "io.dravoza.dna.$name"
    // Any failure while reading the meta-data counts as unset, so the system property is tried
    // next.
    val metaData = try {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: Exception) {
        null
    }
    // toString turns non-text meta-data, such as a number or a boolean, into its text form.
    return metaData?.get(key)?.toString() ?: System.getProperty(key)
}

fun Context.packageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

@Suppress("DEPRECATION")
fun ConnectivityManager.currentNetworkType(): NetworkType {
    val capabilities = activeNetwork?.let { getNetworkCapabilities(it) }
    if (capabilities != null) {
        // The checks run in order, so a network with both Wi-Fi and cellular transports reports
        // WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }
    // Reached only when there is no active network or it has no capabilities; the deprecated
    // NetworkInfo API then decides.
    val info = activeNetworkInfo ?: return NetworkType.NONE
    if (!info.isConnected) return NetworkType.NONE
    return when (info.type) {
        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
        ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
        ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
        else -> NetworkType.NONE
    }
}
