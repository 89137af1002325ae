package com.fentatix.commons.model

/**
 * Error body of the site API.
 */
class AlefError {
    var code: String? = null
    var subCode: String? = null
    var message: String? = null
}
