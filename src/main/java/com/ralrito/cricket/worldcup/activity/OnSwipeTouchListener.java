/*
 * Turns raw touch events on a view into gestures through a GestureDetectorCompat. A single tap
 * calls onClick, which does nothing until a subclass overrides it. A mostly horizontal fling is
 * consumed with no further action, and a mostly vertical one is left unconsumed.
 */
package com.ralrito.cricket.worldcup.activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final String TAG = "OnSwipeTouchListener";
    private final GestureDetectorCompat mDetector;
    public OnSwipeTouchListener(Context ctx) {
        mDetector = new GestureDetectorCompat(ctx, new GestureListener());
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown is what makes the detector receive the rest of the gesture;
         * without it, taps and flings are never reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            OnSwipeTouchListener.this.onClick();
            return super.onSingleTapUp(e);
        }

        /**
         * Compares the distances moved, not the velocities. For a move of 120 px in x and 30 px in
         * y, 120 > 30, so the fling is consumed; for 30 px in x and 120 px in y it is not.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Consume horizontal flings only
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    result = true;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }
    /**
     * Override this to react to a single tap.
     */
    public void onClick() { }}
