/* Stand-in for the WebRTC Android library: no native transport; see stubs/webrtc/pom.xml. */
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public long getTimestampUs() { return timestampUs; }
    public Map<String, RTCStats> getStatsMap() { return stats; }
}
