// Stand-in for the Google Cast framework: CastContext needs the Cast module of Google Play
// services on a device, and the receiver is a device. One stand-in receiver: a session starts when
// the user picks the cast button, and a load is reported back as a status update.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    /**
     * The session class is ignored, so every listener gets CastSession events, where the real
     * manager passes only sessions of that class.
     */
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (!listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /**
     * Connects to the stand-in receiver, as picking it from the cast button's list does.
     */
    void startSession() {
        if (currentSession != null) {
            return;
        }
        currentSession = new CastSession();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(currentSession);
            // The session id is a fixed string rather than one issued by a receiver.
            listener.onSessionStarted(currentSession, "stand-in-receiver");
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        currentSession = null;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.connected = false;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
