package io.dravoza.dna.core.system

/**
 * [panamaValue] is the name the peer agent uses.
 */
enum class NetworkType(val panamaValue: String) {
    NONE("none"), WIFI("wifi"), ETHERNET("ethernet"), CELLULAR("cellular")
}
