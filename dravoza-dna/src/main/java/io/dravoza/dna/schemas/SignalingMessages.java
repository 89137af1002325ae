/*
 * Encodes and decodes three signaling messages in protobuf wire format by hand with
 * CodedOutputStream and CodedInputStream, without generated classes. Each message is immutable and
 * is made through its Builder. writeTo emits only the fields that differ from their defaults, and
 * a nested Sdp or IceCandidate is first turned into bytes through the shared toBytes and then
 * written as a length-delimited field. Parsing reads tags until readTag returns 0, dispatches on
 * the field number, skips unknown fields and parses nested bytes with the inner type's parseFrom.
 * Only ConnectionMessage exposes parseFrom publicly; the inner ones are package-private and let
 * IOException escape to it.
 */
package io.dravoza.dna.schemas;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signaling schema (protobuf wire format):
 * <pre>
 * message ConnectionMessage { Type type = 1; string senderId = 2; string connectionId = 3; Sdp sdp = 4; bool accepted = 5;
 *                             enum Type { OFFER = 0; ANSWER = 1; } }
 * message Sdp { string iceUfrag = 1; string icePwd = 2; bytes dtlsFingerprint = 3; repeated IceCandidate iceCandidates = 4; }
 * message IceCandidate { bytes globalAddress = 1; bytes localAddress = 2; IceCode code = 3; enum IceCode { HOST = 0; SRFLX = 1; } }
 * </pre>
 */
public final class SignalingMessages {

    private SignalingMessages() {
    }

    /**
     * Common hook so toBytes can serialize any of the three message types.
     */
    private interface Writable {
        void writeTo(CodedOutputStream output) throws IOException;
    }

    /**
     * Serializes into memory; an IOException is rethrown unchecked, so callers of toByteArray need
     * no throws clause.
     */
    private static byte[] toBytes(Writable message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            message.writeTo(output);
            // CodedOutputStream buffers its writes, so without flush the array could miss the tail
            // of the message.
            output.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class ConnectionMessage implements Writable {

        /**
         * getNumber gives the wire value written for field 1.
         */
        public enum Type {
            OFFER(0), ANSWER(1);

            private final int number;

            Type(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Maps 1 to ANSWER and every other number, including unknown ones such as 7, to OFFER.
             */
            static Type forNumber(int number) {
                return number == 1 ? ANSWER : OFFER;
            }
        }

        private final Type type;
        private final String senderId;
        private final String connectionId;
        /**
         * Null means the message carries no sdp field, which hasSdp reports.
         */
        private final Sdp sdp;
        private final boolean accepted;

        private ConnectionMessage(Builder builder) {
            type = builder.type;
            senderId = builder.senderId;
            connectionId = builder.connectionId;
            sdp = builder.sdp;
            accepted = builder.accepted;
        }

        public Type getType() { return type; }
        public String getSenderId() { return senderId; }
        public String getConnectionId() { return connectionId; }
        public boolean hasSdp() { return sdp != null; }
        /**
         * When the sdp is absent, the shared empty default is returned rather than null.
         */
        public Sdp getSdp() { return sdp != null ? sdp : Sdp.getDefaultInstance(); }
        public boolean getAccepted() { return accepted; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(this);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Defaults are left out, so an all-default message is zero bytes. For example, ANSWER
            // with senderId "p1" gives 0x08 0x01 (field 1, varint) and then 0x12 0x02 'p' '1',
            // where 0x12 = (2 << 3) | 2 marks a length-delimited field.
            if (type != Type.OFFER) output.writeEnum(1, type.getNumber());
            if (!senderId.isEmpty()) output.writeString(2, senderId);
            if (!connectionId.isEmpty()) output.writeString(3, connectionId);
            // The Sdp goes in as a byte string, which has the same wire form as an embedded
            // message. An Sdp that is set but empty still writes field 4 with length 0, so hasSdp
            // stays true after a round trip.
            if (sdp != null) output.writeByteArray(4, sdp.toByteArray());
            if (accepted) output.writeBool(5, true);
        }

        public static ConnectionMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                Builder builder = newBuilder();
                int tag;
                // readTag returns 0 at the end of the input, which ends the loop.
                while ((tag = input.readTag()) != 0) {
                    // tag >>> 3 drops the 3-bit wire type and leaves the field number; for
                    // example, 0x22 (34) gives field 4. A field seen twice keeps its last value.
                    switch (tag >>> 3) {
                        case 1: builder.setType(Type.forNumber(input.readEnum())); break;
                        case 2: builder.setSenderId(input.readString()); break;
                        case 3: builder.setConnectionId(input.readString()); break;
                        case 4: builder.setSdp(Sdp.parseFrom(input.readByteArray())); break;
                        case 5: builder.setAccepted(input.readBool()); break;
                        // skipField uses the wire type in the tag to step over fields that this
                        // schema does not list.
                        default: input.skipField(tag);
                    }
                }
                return builder.build();
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        /**
         * Mutable, and it starts at the wire defaults. Its setters return nothing, unlike the
         * chaining setters of the other two builders.
         */
        public static final class Builder {
            private Type type = Type.OFFER;
            private String senderId = "";
            private String connectionId = "";
            private Sdp sdp;
            private boolean accepted;

            private Builder() {
            }

            public Type getType() { return type; }
            public void setType(Type type) { this.type = type; }
            public String getSenderId() { return senderId; }
            public void setSenderId(String senderId) { this.senderId = senderId; }
            public String getConnectionId() { return connectionId; }
            public void setConnectionId(String connectionId) { this.connectionId = connectionId; }
            public Sdp getSdp() { return sdp != null ? sdp : Sdp.getDefaultInstance(); }
            public void setSdp(Sdp sdp) { this.sdp = sdp; }
            public boolean getAccepted() { return accepted; }
            public void setAccepted(boolean accepted) { this.accepted = accepted; }

            /**
             * The message copies the builder's current references, so later setter calls do not
             * change it.
             */
            public ConnectionMessage build() {
                return new ConnectionMessage(this);
            }
        }
    }

    public static final class Sdp implements Writable {

        /**
         * Holds empty strings, an empty fingerprint and no candidates; it is built once and shared
         * by every getSdp call that finds no sdp.
         */
        private static final Sdp DEFAULT = new Builder().build();

        private final String iceUfrag;
        private final String icePwd;
        private final ByteString dtlsFingerprint;
        private final List<IceCandidate> iceCandidates;

        private Sdp(Builder builder) {
            iceUfrag = builder.iceUfrag;
            icePwd = builder.icePwd;
            dtlsFingerprint = builder.dtlsFingerprint;
            // Copied into an unmodifiable list, so later additions to the builder, or attempts to
            // add to the returned list, cannot alter this Sdp.
            iceCandidates = Collections.unmodifiableList(new ArrayList<>(builder.iceCandidates));
        }

        public static Sdp getDefaultInstance() { return DEFAULT; }
        public String getIceUfrag() { return iceUfrag; }
        public String getIcePwd() { return icePwd; }
        public ByteString getDtlsFingerprint() { return dtlsFingerprint; }
        public List<IceCandidate> getIceCandidatesList() { return iceCandidates; }
        public int getIceCandidatesCount() { return iceCandidates.size(); }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(this);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!iceUfrag.isEmpty()) output.writeString(1, iceUfrag);
            if (!icePwd.isEmpty()) output.writeString(2, icePwd);
            if (!dtlsFingerprint.isEmpty()) output.writeBytes(3, dtlsFingerprint);
            // Repeated field: each candidate becomes its own field-4 entry in list order, so two
            // candidates give two entries that start with 0x22, and an empty list writes nothing.
            for (IceCandidate candidate : iceCandidates) output.writeByteArray(4, candidate.toByteArray());
        }

        /**
         * Package-private; an IOException for bad input reaches ConnectionMessage.parseFrom, which
         * turns it into InvalidProtocolBufferException.
         */
        static Sdp parseFrom(byte[] data) throws IOException {
            CodedInputStream input = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            int tag;
            while ((tag = input.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: builder.setIceUfrag(input.readString()); break;
                    case 2: builder.setIcePwd(input.readString()); break;
                    case 3: builder.setDtlsFingerprint(input.readBytes()); break;
                    // Each occurrence is appended in order. The list is filled directly because
                    // the public adder takes only an IceCandidate.Builder.
                    case 4: builder.iceCandidates.add(IceCandidate.parseFrom(input.readByteArray())); break;
                    default: input.skipField(tag);
                }
            }
            return builder.build();
        }

        public static final class Builder {
            private String iceUfrag = "";
            private String icePwd = "";
            private ByteString dtlsFingerprint = ByteString.EMPTY;
            private final List<IceCandidate> iceCandidates = new ArrayList<>();

            private Builder() {
            }

            public String getIceUfrag() { return iceUfrag; }
            public Builder setIceUfrag(String value) { iceUfrag = value; return this; }
            public String getIcePwd() { return icePwd; }
            public Builder setIcePwd(String value) { icePwd = value; return this; }
            public ByteString getDtlsFingerprint() { return dtlsFingerprint; }
            public Builder setDtlsFingerprint(ByteString value) { dtlsFingerprint = value; return this; }
            /**
             * Builds the candidate at once, so later changes to the passed builder are not seen.
             */
            public Builder addIceCandidates(IceCandidate.Builder value) { iceCandidates.add(value.build()); return this; }
            public int getIceCandidatesCount() { return iceCandidates.size(); }

            public Sdp build() {
                return new Sdp(this);
            }
        }
    }

    public static final class IceCandidate implements Writable {

        public enum IceCode {
            HOST(0), SRFLX(1);

            private final int number;

            IceCode(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Maps 1 to SRFLX and any other number to HOST.
             */
            static IceCode forNumber(int number) {
                return number == 1 ? SRFLX : HOST;
            }
        }

        private final ByteString globalAddress;
        private final ByteString localAddress;
        private final IceCode code;

        private IceCandidate(Builder builder) {
            globalAddress = builder.globalAddress;
            localAddress = builder.localAddress;
            code = builder.code;
        }

        public ByteString getGlobalAddress() { return globalAddress; }
        public ByteString getLocalAddress() { return localAddress; }
        public IceCode getCode() { return code; }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(this);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!globalAddress.isEmpty()) output.writeBytes(1, globalAddress);
            if (!localAddress.isEmpty()) output.writeBytes(2, localAddress);
            // HOST is the default 0 and is left out, so an all-default candidate encodes to zero
            // bytes.
            if (code != IceCode.HOST) output.writeEnum(3, code.getNumber());
        }

        static IceCandidate parseFrom(byte[] data) throws IOException {
            CodedInputStream input = CodedInputStream.newInstance(data);
            Builder builder = newBuilder();
            int tag;
            // Uses the same tag loop as ConnectionMessage.parseFrom: the field number comes from
            // tag >>> 3, and unknown fields are skipped.
            while ((tag = input.readTag()) != 0) {
                switch (tag >>> 3) {
                    case 1: builder.setGlobalAddress(input.readBytes()); break;
                    case 2: builder.setLocalAddress(input.readBytes()); break;
                    case 3: builder.setCode(IceCode.forNumber(input.readEnum())); break;
                    default: input.skipField(tag);
                }
            }
            return builder.build();
        }

        /**
         * The defaults match what writeTo omits, so an unset field round-trips as the same
         * default.
         */
        public static final class Builder {
            private ByteString globalAddress = ByteString.EMPTY;
            private ByteString localAddress = ByteString.EMPTY;
            private IceCode code = IceCode.HOST;

            private Builder() {
            }

            public Builder setGlobalAddress(ByteString value) { globalAddress = value; return this; }
            public Builder setLocalAddress(ByteString value) { localAddress = value; return this; }
            public Builder setCode(IceCode value) { code = value; return this; }

            public IceCandidate build() {
                return new IceCandidate(this);
            }
        }
    }
}
