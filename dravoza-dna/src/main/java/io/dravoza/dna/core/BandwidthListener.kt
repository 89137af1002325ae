package io.dravoza.dna.core

/**
 * Implemented by the app to receive the bandwidth estimate, in bits per second, of the transfers
 * made for the player.
 */
interface BandwidthListener {
    fun onBandwidthChange(estimatedBandwidth: Long)
}
