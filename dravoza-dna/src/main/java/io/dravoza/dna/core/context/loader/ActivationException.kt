package io.dravoza.dna.core.context.loader

import io.dravoza.dna.core.State

/**
 * Ends the activation in [state].
 */
class ActivationException(val state: State) : Exception("Activation refused: $state")
