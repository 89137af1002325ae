/*
 * Playback phases that QosModule times; each ordinal indexes its per-state time arrays.
 */
package io.dravoza.dna.core

enum class PlaybackState {
    IDLE, PLAYING, PAUSING, BUFFERING, SEEKING
}
