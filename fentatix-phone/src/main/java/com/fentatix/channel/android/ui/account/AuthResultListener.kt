/*
 * Callback that receives a retrieved username and password.
 */
package com.fentatix.channel.android.ui.account

/**
 * Receives retrieved credentials.
 */
interface AuthResultListener {
    fun onCredentialsRetreived(username: String, password: String)
}
