// Stand-in for Google Cast (play-services-cast-framework is not served here). There is no cast
// receiver on this machine: a session exists only when a test starts one with
// CastContext.startTestSession(); media loaded on it is kept, not played.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();
    private final List<Runnable> availabilityListeners = new ArrayList<>();

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public int getCastState() {
        return sessionManager.getCurrentCastSession() != null ? CastState.CONNECTED : CastState.NO_DEVICES_AVAILABLE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** Used by the player stand-in to hear when a session becomes available. */
    public void addAvailabilityListener(Runnable listener) {
        availabilityListeners.add(listener);
    }

    /** For tests: connects a cast session, as picking a receiver would. */
    public CastSession startTestSession() {
        CastSession session = new CastSession();
        sessionManager.start(session);
        for (Runnable listener : new ArrayList<>(availabilityListeners)) {
            listener.run();
        }
        return session;
    }

    /** For tests: forgets the shared instance and its session. */
    public static synchronized void resetForTest() {
        instance = null;
    }
}
