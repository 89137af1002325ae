// Stand-in for Google Cast (play-services-cast-framework is not served here). There is no cast
// receiver on this machine: a session exists only when a test starts one with
// CastContext.startTestSession(); media loaded on it is kept, not played.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
