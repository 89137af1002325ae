/*
 * Pairs a playback position with the buffered ranges, both in milliseconds.
 */
package io.dravoza.dna.core.media

import io.dravoza.dna.core.TimeRange

class PlaybackInformation(val playbackPosition: Long, val timeRanges: List<TimeRange>)
