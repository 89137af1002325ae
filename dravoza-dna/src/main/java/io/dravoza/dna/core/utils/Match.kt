/*
 * Records a ManifestToken together with an index and a length.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.stream.ManifestToken

data class Match(
    val index: Int,
    val length: Int,
    val token: ManifestToken
)
