/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

import android.content.Context;

import java.util.List;

public class PeerConnectionFactory {

    private static volatile boolean initialized;

    public static class Options {
        public boolean disableNetworkMonitor;
    }

    public static class InitializationOptions {
        final Context context;
        final NativeLibraryLoader nativeLibraryLoader;

        private InitializationOptions(Context context, NativeLibraryLoader loader) {
            this.context = context;
            this.nativeLibraryLoader = loader;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;
            private NativeLibraryLoader loader;

            Builder(Context context) {
                this.context = context;
            }

            public Builder setNativeLibraryLoader(NativeLibraryLoader loader) {
                this.loader = loader;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context, loader);
            }
        }
    }

    /** No native library to load in this stand-in. */
    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static class Builder {
        private Options options = new Options();

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public void dispose() {
    }
}
