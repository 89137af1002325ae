/*
 * SDK error raised for SDP encoding, with a title, detail and cause.
 */
package io.dravoza.dna.core.peer.signaling

import io.dravoza.dna.core.error.DnaException

class SdpEncodingException(title: String, message: String? = null, cause: Throwable? = null) : DnaException(title, message, cause)
