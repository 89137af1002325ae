package io.dravoza.dna.core.transfer

import io.dravoza.dna.core.js.CallExecutor

/**
 * Reaches the peer agent's transfer behaviour through [callExecutor].
 */
class DnaBehaviourHandler(private val callExecutor: CallExecutor)
