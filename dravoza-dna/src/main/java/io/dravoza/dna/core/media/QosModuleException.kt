/*
 * QoS module error that hands title, optional message and cause to DnaException.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.error.DnaException

class QosModuleException(
        title: String,
        message: String? = null,
        cause: Exception? = null
) : DnaException(title, message, cause)
