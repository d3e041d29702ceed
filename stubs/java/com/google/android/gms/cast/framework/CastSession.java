// Stand-in for the Google Cast framework: CastContext needs the Cast module of Google Play
// services on a device, and the receiver is a device. One stand-in receiver: a session starts when
// the user picks the cast button, and a load is reported back as a status update.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    boolean connected = true;

    public boolean isConnected() {
        return connected;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
