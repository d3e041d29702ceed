// Stand-in for the Google Cast framework: CastContext needs the Cast module of Google Play
// services on a device, and the receiver is a device. One stand-in receiver: a session starts when
// the user picks the cast button, and a load is reported back as a status update.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Ignores autoplay and returns nothing, while the real load returns a PendingResult for the
     * request.
     */
    public void load(MediaInfo mediaInfo, boolean autoplay) {
        this.mediaInfo = mediaInfo;
        reportStatus();
    }

    public void play() {
        reportStatus();
    }

    public void stop() {
        mediaInfo = null;
        reportStatus();
    }

    private void reportStatus() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onStatusUpdated();
                }
            }
        });
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
