/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);
    void onSetSuccess();
    void onCreateFailure(String error);
    void onSetFailure(String error);
}
