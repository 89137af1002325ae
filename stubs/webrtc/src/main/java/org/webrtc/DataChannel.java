/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);
        void onStateChange();
        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    private final String label;
    private State state = State.CONNECTING;
    private Observer observer;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        this.observer = null;
    }

    public State state() {
        return state;
    }

    public long bufferedAmount() {
        return 0L;
    }

    /** Never open: nothing can be sent. */
    public boolean send(Buffer buffer) {
        return false;
    }

    public void close() {
        if (state != State.CLOSED) {
            state = State.CLOSED;
            Observer current = observer;
            if (current != null) current.onStateChange();
        }
    }

    public void dispose() {
        close();
    }
}
