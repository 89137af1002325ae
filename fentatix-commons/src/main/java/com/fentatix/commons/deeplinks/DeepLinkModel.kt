/*
 * Mutable holder for deep link fields; every property starts null until assigned.
 */
package com.fentatix.commons.deeplinks

class DeepLinkModel {

    constructor()

    var page: String? = null
    var pageAction: String? = null
    var videoId: String? = null
    var playlistId: String? = null
    var id: String? = null
    var title: String? = null

}
