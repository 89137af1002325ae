/*
 * Holds cover, type and logo strings plus featured and status numbers, readable but not settable
 * from outside.
 */
package com.fentatix.commons.model

import java.io.Serializable

@SuppressWarnings("unused")
class Datas : Serializable {

    var cover: String? = null
        private set

    val status: Int = 1

    var featured: Int = 0
        private set

    var type: String? = null
        private set

    var logo: String? = null
        private set

}
