package io.dravoza.dna.core.utils

import java.nio.ByteBuffer

fun ByteBuffer.putUnsignedByte(value: Int): ByteBuffer = put((value and 0xFF).toByte())

fun ByteBuffer.putUnsignedShort(value: Int): ByteBuffer = putShort((value and 0xFFFF).toShort())

fun ByteBuffer.unsignedByte(): Int = get().toInt() and 0xFF

fun ByteBuffer.unsignedShort(): Int = getShort().toInt() and 0xFFFF

/**
 * The capacity of one chunk of the array (all chunks of a pool have the same); 0 when all are null.
 */
fun chunkCapacity(chunks: Array<ByteBuffer?>): Int = chunks.firstOrNull { it != null }?.capacity() ?: 0
