/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public long getTimestampUs() { return timestampUs; }
    public String getType() { return type; }
    public String getId() { return id; }
    public Map<String, Object> getMembers() { return members; }
}
