/*
 * Seals and opens strings with a Themis Secure Cell. Every call rebuilds the key from constant
 * parts, so encrypt and decrypt always use the same key bytes.
 */
package com.fentatix.channel.android.security

import android.util.Log
import com.fentatix.channel.android.extensions.base64EncodedString
import com.cossacklabs.themis.SecureCell
import com.cossacklabs.themis.SecureCellException

object EncryptionTools {

    /**
     * Stays null in both directions, and Seal mode needs the same context to decrypt.
     */
    private val encryptionContext: ByteArray? = null

    // Key is assembled from several parts at runtime
    fun generateKey(): ByteArray {
        // The argument 5 is only an initial capacity, and the builder grows as needed.
        return buildString(5) {
            append(byteArrayOf(0, 0, 0).base64EncodedString())
            append(500)
            append("KEY_PART_PLACEHOLDER_1")
            append("KEY_PART_PLACEHOLDER_2")
        }.toByteArray()
    }

    fun encrypt(message: String): ByteArray {
        val encryption: SecureCell.Seal = SecureCell.SealWithKey(generateKey())
        return encryption.encrypt(message.toByteArray(), encryptionContext)
    }

    fun decrypt(encryptedData: ByteArray): String {
        val decryption: SecureCell.Seal = SecureCell.SealWithKey(generateKey())
        // Wrong-key or corrupted input is logged and returns an empty string instead of throwing.
        return try {
            val decryptedData: ByteArray = decryption.decrypt(encryptedData, encryptionContext)
            String(decryptedData)
        } catch (e: SecureCellException) {
            Log.e("EncryptionEngine", "Failed to decrypt message, error")
            ""
        }
    }
}
