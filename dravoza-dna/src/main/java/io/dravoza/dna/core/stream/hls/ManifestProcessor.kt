/*
 * Turns a whole manifest string into another manifest string.
 */
package io.dravoza.dna.core.stream.hls

interface ManifestProcessor {
    fun processManifest(manifest: String): String
}
