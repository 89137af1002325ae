package io.dravoza.dna.core.transfer

/**
 * The session's transfer behaviour, held by the context.
 */
class DnaBehaviourService(private val dnaBehaviourHandler: DnaBehaviourHandler)
