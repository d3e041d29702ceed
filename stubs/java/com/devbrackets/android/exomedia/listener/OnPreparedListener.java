// Stand-in for ExoMedia 4's player (the served 5.0.0 lacks setVideoURI and getVideoControlsCore,
// and a player is a renderer): a plain view that decodes nothing. It reports prepared once a URI
// is set, plays on start, and stops on pause.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
