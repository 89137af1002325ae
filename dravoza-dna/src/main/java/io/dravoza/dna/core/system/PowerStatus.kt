/*
 * Two states: the device is either plugged in or unplugged.
 */
package io.dravoza.dna.core.system

enum class PowerStatus {
    PLUGGED, UNPLUGGED
}
