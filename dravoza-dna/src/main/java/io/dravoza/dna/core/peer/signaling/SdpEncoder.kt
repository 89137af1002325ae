/*
 * Converts between a raw SDP text and the compact SignalingMessages.Sdp protobuf in both
 * directions. encode scans the SDP line by line with regexes, keeping the ICE username fragment,
 * the ICE password, the DTLS SHA-256 fingerprint as raw bytes and each UDP ICE candidate with its
 * addresses packed as bytes, then rejects the result if any of the first three is missing. decode
 * does the reverse, rebuilding a data-channel-only SDP from a message that holds all those fields
 * and at least one candidate. Addresses use one binary layout in both directions: address bytes
 * followed by a 2-byte big-endian port, with the total length telling IPv4 from IPv6.
 */
package io.dravoza.dna.core.peer.signaling

import com.google.protobuf.ByteString
import io.dravoza.dna.core.utils.DefaultRandomService
import io.dravoza.dna.core.utils.RandomService
import io.dravoza.dna.core.utils.deleteLastChar
import io.dravoza.dna.core.utils.indexOfLast
import io.dravoza.dna.core.utils.putUnsignedByte
import io.dravoza.dna.core.utils.putUnsignedShort
import io.dravoza.dna.core.utils.unsignedByte
import io.dravoza.dna.core.utils.unsignedShort
import io.dravoza.dna.schemas.SignalingMessages
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Transform a basic RTCSessionDescription into the Dna message's scheme
 */
class SdpEncoder(
    private val randomService: RandomService = DefaultRandomService,
    allIceCandidate: Boolean = true) {

    /**
     * Captures everything after the prefix to the end of the line as the username fragment.
     */
    private val iceUfragRegex = "^a=ice-ufrag:(.+)".toRegex()
    private val icePwdRegex = "".toRegex()
    /**
     * Accepts exactly 32 colon-separated uppercase hex pairs, so a matching fingerprint always
     * encodes to 32 bytes.
     */
    private val fingerprintRegex = "^a=fingerprint:sha-256 ([A-F0-9]{2}(?::[A-F0-9]{2}){31})".toRegex()
    /**
     * Whichever pattern is chosen, encode reads its groups as 1 global IP, 2 global port, 3
     * candidate type, 4 optional related IP and 5 related port.
     */
    private val udpIceCandRegex = (if (allIceCandidate) {
        ALL_ICE_CANDIDATE
    } else {
        IPV4_ONLY_ICE_CANDIDATE
    }).toRegex()

    /// Encodes a raw sdp into the dna-signaling scheme
    fun encode(rawSdp: String): SignalingMessages.Sdp {
        if (rawSdp.isBlank()) {
            throw SdpEncodingException("Trying to encode blank sdp")
        }

        // Any exception raised while parsing, such as a bad number or a failed address check, is
        // rewrapped with the raw SDP attached; the missing-field checks below run outside this
        // block and keep their own messages.
        val sdpBuilder = try {
            rawSdp
                .replace("", "")
                .split("\n".toRegex())
                .filterNot { it.isBlank() }
                .fold(SignalingMessages.Sdp.newBuilder()) { sdpBuilder, sdpStr ->
                    iceUfragRegex.find(sdpStr)?.takeIf { it.groups.isNotEmpty() }?.let { match ->
                        sdpBuilder.setIceUfrag(match.groupValues[1])
                    } ?: icePwdRegex.find(sdpStr)?.takeIf { it.groups.isNotEmpty() }?.let { match ->
                        sdpBuilder.setIcePwd(match.groupValues[1])
                    } ?: fingerprintRegex.find(sdpStr)?.takeIf { it.groups.isNotEmpty() }?.let { match ->
                        sdpBuilder.setDtlsFingerprint(encodeFingerprint(match.groupValues[1]))
                    } ?: udpIceCandRegex.find(sdpStr)?.takeIf { it.groups.isNotEmpty() }?.let { match ->
                        val builder: SignalingMessages.IceCandidate.Builder = buildIceCandidate { builder ->
                            builder.setGlobalAddress(encodeIpAddress(match.groupValues[1], match.groupValues[2]))
                            // Any type string other than the single recognized one becomes HOST.
                            builder.setCode(sdpStringToIceCode(match.groupValues[3]))

                            // Group 4 is null when the line has no raddr/rport part.
                            match.groups[4]?.let { localIp -> // If no local IP, not set the localAddress field
                                val localPort = match.groupValues[5]
                                builder.setLocalAddress(encodeIpAddress(localIp.value, localPort))
                            }
                        }
                        // Each line tries the patterns in order and only its first match is
                        // applied, so repeated ufrag, password or fingerprint lines overwrite
                        // earlier ones while candidates accumulate.
                        sdpBuilder.addIceCandidates(builder)
                    } ?: sdpBuilder
                }
        } catch (e: Exception) {
            throw SdpEncodingException("Impossible to encode SDP for unknown reason", "raw:$rawSdp", e)
        }

        // Validation runs on the builder, so a message is built only once the ufrag, password and
        // fingerprint are all present.
        return sdpBuilder.run {
            if (iceUfrag.isEmpty()) {
                throw SdpEncodingException("Trying to encode invalid sdp, IceUfrag missing", "Invalid sdp: $rawSdp")
            }
            if (icePwd.isEmpty()) {
                throw SdpEncodingException("Trying to encode invalid sdp, IcePwd missing", "Invalid sdp: $rawSdp")
            }
            if (dtlsFingerprint.isEmpty) {
                throw SdpEncodingException("Trying to encode invalid sdp, missing DtlsFingerPrint", "Invalid sdp: $rawSdp")
            }
            this.build()
        }
    }

    /// Decodes the dna-signaling scheme into rawSdp string
    fun decode(type: SignalingMessages.ConnectionMessage.Type, encodedSdp: SignalingMessages.Sdp): String? =
        if (encodedSdp.iceUfrag.isEmpty() || encodedSdp.icePwd.isEmpty() || encodedSdp.dtlsFingerprint.isEmpty || encodedSdp.iceCandidatesCount == 0) {
            // A null result means the message lacks a required field or has no candidates to
            // describe.
            null
        } else {
            // The initial capacity of 300 characters is only a sizing hint; the builder grows as
            // needed.
            with(StringBuilder(300)) {
                append("")
                append("")
                // The random value is made non-negative with abs before it is written out.
                append(Math.abs(randomService.nextInt()))
                append("")
                append("")
                append("")
                append("a=group:BUNDLE data\n")
                append("a=msid-semantic: WMS\n")
                append("")
                append("")
                // The list index serves as each candidate's foundation, and index + 1 as its
                // priority.
                encodedSdp.iceCandidatesList.forEachIndexed { index, encodedCandidate ->
                    decodeIpAddress(encodedCandidate.globalAddress) { address, port ->
                        append("a=candidate:$index 1 udp ${index + 1} $address $port")
                        append("")
                        append(iceCodeToSdpString(encodedCandidate.code))
                        // decodeIpAddress returns without calling the block when the local address
                        // is absent or empty, so raddr/rport appear only for candidates that
                        // carried one.
                        decodeIpAddress(encodedCandidate.localAddress) { localIp, localPort ->
                            append(" raddr $localIp rport $localPort")
                        }
                    }
                    // The newline is written even when the global address could not be decoded,
                    // which leaves an empty line for that candidate.
                    append('\n')
                }
                append("a=ice-ufrag:${encodedSdp.iceUfrag}\n")
                append("")
                append("${encodedSdp.icePwd}\n")
                append("a=fingerprint:sha-256 ${decodeFingerprint(encodedSdp.dtlsFingerprint)}\n")
                // An OFFER advertises actpass; every other message type is written as active.
                append("a=setup:${if (type == SignalingMessages.ConnectionMessage.Type.OFFER) "actpass" else "active"}\n")
                append("a=mid:data\n") // label used to referenced the media stream in BUNDLE
                append("a=sctpmap:5000 webrtc-datachannel 1024\n") // 5000 is the port for SCTP

                toString()
            }
        }

    /**
     * Turns a colon-separated hex fingerprint into one byte per pair, so "AB:CD:" becomes the
     * bytes 0xAB, 0xCD once the trailing empty part is dropped.
     */
    private fun encodeFingerprint(fingerprint: String): ByteString {
        // Drop the trailing empty parts
        val fingerprintParts: List<String> = fingerprint
            .split(":")
            .run {
                if (isNotEmpty()) {
                    listIterator(size).run {
                        while (hasPrevious()) {
                            if(previous().isNotEmpty()) {
                                // After previous() returns the last non-empty part, nextIndex() is
                                // that part's index, so take(nextIndex() + 1) keeps every part up
                                // to and including it.
                                return@run take(nextIndex() + 1)
                            }
                        }
                        emptyList<String>()
                    }
                } else{
                    emptyList()
                }
            }
        var buf = ByteBuffer.allocate(fingerprintParts.size)
        fingerprintParts.forEach { fingerprintPart ->
            buf = buf.putUnsignedByte(fingerprintPart.toInt(16))
        }
        // ByteString.copyFrom copies only the remaining bytes, so the position must return to 0 or
        // nothing would be copied.
        buf.rewind()
        return ByteString.copyFrom(buf)
    }

    /**
     * Formats each byte in turn, and deleteLastChar removes the final character appended after the
     * last byte.
     */
    private fun decodeFingerprint(fingerprint: ByteString): String =
        StringBuilder(fingerprint.size() * 3).apply {
            fingerprint.forEach { byte ->
                append(String.format("", byte))
            }
            deleteLastChar()
        }.toString()

    /// Serialize the ip address and port to a ByteString
    internal fun encodeIpAddress(ipAddress: String, port: String): ByteString {
        // An address without '.' takes the IPv6 path and must contain ':', otherwise require
        // throws with the address as its message.
        val buf = if (ipAddress.indexOf('.') < 0) {
            val separatorIndex = ipAddress.indexOf(':')
            require(separatorIndex >= 0) { ipAddress }
            val parts = ipAddress.split(*charArrayOf())
                .toMutableList()
                .apply {
                    if(isNotEmpty() && get(0).isEmpty()) {
                        removeAt(0) // Drop an empty first part
                    }
                    if(isNotEmpty() && get(indexOfLast).isEmpty()) {
                        removeAt(indexOfLast) // Drop an empty last part
                    }
                }
            // Parse all the tokenized parts into ByteBuffer storing values in NetworkByteOrder (big endian)
            parts.fold(ByteBuffer.allocate(IPV6_ENCODED_SIZE).order(ByteOrder.BIG_ENDIAN)) { buf, part ->
                if (part.isEmpty()) { // If we encountered a part that is empty we need to add the missing '0' parts in between :
                    // For example, with 3 parsed parts, one of them empty, the position jumps (8 -
                    // 3 + 1) * 2 = 12 bytes, leaving six zero groups before the remaining parts
                    // are written.
                    buf.position(buf.position() + (IPV6_PART_COUNT - parts.size + 1) * 2) // Missing parts : = number of parts expected - number of parts parsed + 1
                    buf
                } else {
                    // Each non-empty part is read as a hex group and stored as 2 big-endian bytes.
                    buf.putUnsignedShort(part.toInt(16))
                }
            }
        } else {
            ipAddress.split(*charArrayOf()).fold(ByteBuffer.allocate(IPV4_ENCODED_SIZE).order(ByteOrder.BIG_ENDIAN)) { buf, next ->
                buf.putUnsignedByte(next.toInt())
            }
        }
        // The port follows the address bytes in 2 big-endian bytes, so port "5000" adds 13 88 and
        // an IPv4 entry totals 6 bytes.
        buf.putUnsignedShort(port.toInt())
        buf.rewind()
        return ByteString.copyFrom(buf)
    }

    /// Calls block with the parsed ip and port in the ByteString object
    internal inline fun decodeIpAddress(byteString: ByteString?, block: (String, Int) -> Unit) {
        // Null or empty input returns without calling block, which lets callers skip optional
        // addresses without checking first.
        when {
            byteString == null || byteString.isEmpty -> return
            else -> {
                val buf = byteString.asReadOnlyByteBuffer()
                    .order(ByteOrder.BIG_ENDIAN)

                // The encoded length picks the format: 6 bytes is IPv4, 18 is IPv6, and any other
                // length yields null, so block is not called.
                val ipAddress: String? = when (buf.capacity()) {
                    IPV4_ENCODED_SIZE -> {
                        StringBuilder().apply {
                            for (i in 0 until IPV4_PART_COUNT) {
                                append(buf.unsignedByte())
                                append('.')
                            }
                            deleteLastChar()
                        }.toString()
                    }
                    IPV6_ENCODED_SIZE -> {
                        StringBuilder().apply {
                            for (i in 0 until IPV6_PART_COUNT) {
                                // Every group is written in lowercase hex without leading zeros
                                // and without :: compression, so an address encoded from fe80::1
                                // comes back as fe80:0:0:0:0:0:0:1.
                                append(buf.unsignedShort().toString(16))
                                append(':')
                            }
                            deleteLastChar()
                        }.toString()
                    }
                    else -> null
                }

                ipAddress?.let {
                    // The port is read only after all address bytes have been consumed, matching
                    // the layout written by encodeIpAddress.
                    val port = buf.unsignedShort()

                    block(it, port)
                }
            }
        }

    }

    /// IceCode (enum) to sdp string
    private fun iceCodeToSdpString(code: SignalingMessages.IceCandidate.IceCode) = when (code) {
        // SRFLX maps to its own string and every other code is written as host.
        SignalingMessages.IceCandidate.IceCode.SRFLX -> ""
        else -> "host"
    }

    /// IceCode sdp string to the IceCode enum
    private fun sdpStringToIceCode(str: String) = when (str) {
        "" -> SignalingMessages.IceCandidate.IceCode.SRFLX
        else -> SignalingMessages.IceCandidate.IceCode.HOST
    }

    /**
     * Returns the builder rather than a built message, because addIceCandidates takes the builder
     * directly.
     */
    private inline fun buildIceCandidate(block: (SignalingMessages.IceCandidate.Builder) -> Unit): SignalingMessages.IceCandidate.Builder =
        SignalingMessages.IceCandidate.newBuilder().also(block)

    /**
     * The encoded sizes declared here are the only lengths decodeIpAddress accepts, so
     * encodeIpAddress must produce buffers of exactly these sizes.
     */
    companion object {
        private const val IPV4_REGEX = ""
        private const val IPV6_REGEX = ""
        // To mount a regex for port
        private const val PORT_REGEX = "([0-9]{1,5})"

        /// Parts count of an IPv6 and an IPv4 address
        private const val IPV6_PART_COUNT = 8
        private const val IPV4_PART_COUNT = 4

        // Regex to use IPV4 only ICE candidates
        private const val IPV4_ONLY_ICE_CANDIDATE = "^a=candidate:.* (?:udp|UDP) .* ([0-9]{1,3}(?:\\.[0-9]{1,3}){3}) $PORT_REGEX typ ([a-zA-Z]+)(?: raddr ([0-9]{1,3}(?:\\.[0-9]{1,3}){3}) rport $PORT_REGEX)?.*(\\r)?"

        private const val ALL_ICE_CANDIDATE = ""

        // Address parts followed by a 2 bytes port
        private const val IPV6_ENCODED_SIZE = IPV6_PART_COUNT * 2 + 2
        // An IPv4 entry is 4 + 2 = 6 bytes and an IPv6 entry is 8 * 2 + 2 = 18 bytes.
        private const val IPV4_ENCODED_SIZE = IPV4_PART_COUNT + 2
    }
}
