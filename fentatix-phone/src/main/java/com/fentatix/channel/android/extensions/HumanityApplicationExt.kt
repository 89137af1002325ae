/*
 * Initializes the Didomi SDK for the application, passing the API key decrypted through
 * String.decrypt.
 */
@file:JvmName("HumanityApplicationExt")

package com.fentatix.channel.android.extensions

import android.util.Log

import com.fentatix.channel.android.HumanityApplication

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

fun HumanityApplication.initDidomi() {
    try {
        Didomi.getInstance().initialize(
            this,
            DidomiInitializeParameters(
                "AAEBQAwAAAAQAAAAJAAAACqYtS7tng8OHb3Q49SGNH/DDQcXFzDbmgA4eWUTqJENcEnNFSvnJuHR2Dhu4q+s7d1fqJHGTZEaIjqTlCfu1WU=".decrypt(),
                null,
                null,
                null,
                false
            )
        )
    } catch (e: Exception) {
        // Any failure, including one from decrypting the key, is logged and swallowed, so app
        // startup continues without the consent SDK.
        Log.e("App", "Error while initializing the Didomi SDK", e)
    }
}
