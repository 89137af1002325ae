/*
 * Base64-decodes the string, then decrypts the bytes with EncryptionTools.
 */
package com.fentatix.channel.android.extensions

import android.util.Base64

import com.fentatix.channel.android.security.EncryptionTools

fun String.decrypt(): String = EncryptionTools.decrypt(
    Base64.decode(this, Base64.DEFAULT)
)
