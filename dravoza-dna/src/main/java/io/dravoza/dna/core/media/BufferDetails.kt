package io.dravoza.dna.core.media

/**
 * Buffer health in seconds: the average over the period and the last sample.
 */
class BufferDetails(val averageBufferHealth: Float, val sampledBufferHealth: Float)
