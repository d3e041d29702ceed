// Stand-in for ExoMedia 4's player (the served 5.0.0 lacks setVideoURI and getVideoControlsCore,
// and a player is a renderer): a plain view that decodes nothing. It reports prepared once a URI
// is set, plays on start, and stops on pause.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private Uri videoUri;
    private boolean playing;
    private final VideoControlsCore videoControls = new VideoControlsCore() {
        private boolean visible = true;

        @Override
        public void show() {
            visible = true;
        }

        @Override
        public void hide(boolean animate) {
            visible = false;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Loads nothing: onPrepared is posted to the main looper for any URI, and onErrorListener is
     * never called, unlike the real player, which decodes the media.
     */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        playing = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        playing = videoUri != null;
    }

    public void pause() {
        playing = false;
    }

    public VideoControlsCore getVideoControlsCore() {
        return videoControls;
    }
}
