package io.dravoza.dna.core.js

/**
 * A bridge object the peer agent reaches under [name].
 */
interface PanamaInteractor {
    fun name(): String
}
