/*
 * Stand-in for the peer agent loaded by WebViewJavaScriptInterpreter. It has no peer-to-peer
 * logic: the service starts and reports RUNNING, every segment asked of it is answered with
 * code 644 (no data from peers), so the proxy fetches it from the CDN. The other calls the SDK
 * makes are accepted and do nothing.
 */
var Panama = (function () {
    var NO_RESPONSE = 644;
    var service = null;
    var noop = function () {};

    return {
        createService: function (configuration) {
            service = typeof configuration === "string" ? JSON.parse(configuration) : configuration;
            StateInteractor.updateState("RUNNING");
        },
        getSegment: function (requestId, url, headers) {
            SegmentProxyRequestInteractor.onFailure(requestId, NO_RESPONSE, "No peer data");
        },
        // Results go back as JSON objects (evaluateJavascript serializes them).
        getPublicAnalytics: function () {
            return { p2p: 0, upload: 0, peers: 0 };
        },
        getStatsAnalytics: function () { return {}; },
        getTrafficAnalytics: function () { return {}; },
        getControlAnalytics: function () { return {}; },
        getConnectionAnalytics: function () { return {}; },
        offerReceived: function () { return false; },
        abortGetSegment: noop,
        updateMainManifest: noop,
        updatePlaylistManifest: noop,
        updateMediaElement: noop,
        updateNetworkType: noop,
        successfulResponse: noop,
        unsuccessfulResponse: noop,
        hasherCallback: noop,
        trackerConnectionCreated: noop,
        trackerAskPeerSuccess: noop,
        trackerAskPeerFailure: noop,
        onSignalingConnect: noop,
        onSignalingDisconnect: noop,
        connectionOpened: noop,
        connectionDeclined: noop,
        connectionTimeout: noop,
        peerConnectionDisconnected: noop,
        peerConnectionOnBufferAmountLow: noop,
        peerConnectionReceivedData: noop,
        peerConnectionReceivedMessage: noop,
        suspendP2P: noop,
        activeP2P: noop,
        peerPoolHigh: noop,
        p2pCacheHigh: noop
    };
})();
