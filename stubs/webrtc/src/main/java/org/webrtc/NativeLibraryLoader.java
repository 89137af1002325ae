/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

public interface NativeLibraryLoader {
    boolean load(String name);
}
