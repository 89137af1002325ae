package com.fentatix.commons.model

/**
 * Error body of the site API.
 */
class AlefError : Exception() {
    var code: Int = 0
    var subCode: String? = null
    override var message: String? = null
}
