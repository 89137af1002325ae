package com.zalvilin.common.data.repositories

import com.zalvilin.common.data.datasources.remote.models.AccountData

/**
 * Outcome of linking the store purchases of this device to the logged-in account.
 */
interface IAPLinkDeviceCallback {
    fun onDeviceLinked()
    fun onLinkError(error: String?)
    fun onLinkCancelled()
    fun onAccountLinked(accountData: AccountData)
}
