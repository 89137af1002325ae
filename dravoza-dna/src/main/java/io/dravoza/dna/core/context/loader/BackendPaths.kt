/*
 * Groups the tracker, signaling and klaraPath strings as one value.
 */
package io.dravoza.dna.core.context.loader

class BackendPaths(val trackerPath: String, val signalingPath: String, val klaraPath: String)
