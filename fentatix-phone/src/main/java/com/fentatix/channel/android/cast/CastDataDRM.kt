/*
 * Holds a private mime type and DRM protection list, both initially null.
 */
package com.fentatix.channel.android.cast

class CastDataDRM {

    private var mimeType: String? = null

    private var drmProtection: List<DRMProtection>? = null
}
