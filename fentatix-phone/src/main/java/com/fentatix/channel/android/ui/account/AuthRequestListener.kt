package com.fentatix.channel.android.ui.account

/**
 * Requests stored credentials and saves new ones.
 */
interface AuthRequestListener {
    /**
     * Asks for stored credentials; nothing is returned from this call.
     */
    fun requestCredentials()
    fun saveCredentials(user: String, password: String)
}
