/*
 * Base64-encodes bytes into a single line with no line breaks.
 */
package com.fentatix.channel.android.extensions

import android.util.Base64

fun ByteArray.base64EncodedString(): String =
    Base64.encodeToString(this, Base64.NO_WRAP)
