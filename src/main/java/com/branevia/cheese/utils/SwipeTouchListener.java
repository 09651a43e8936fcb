/*
 * Turns raw touch events into swipe and tap callbacks by feeding them to a GestureDetector whose
 * GestureHandler classifies each gesture. Down events go to handleDown; its return value, passed
 * back through onTouch, decides whether the view keeps sending the rest of the gesture. Flings
 * become one of the four swipe callbacks, and single taps call onSingleTap.
 */
package com.branevia.cheese.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A [View.OnTouchListener] to handle the swipe events.
 * Subclasses are expected to override the callbacks; only [onSwipeDown] has a default body.
 *
 * @property context A context for the [GestureDetector].
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private static final SwipeTouchListenerCompanion Companion = new SwipeTouchListenerCompanion();
    private final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureHandler());
    }

    /**
     * The base body throws a NullPointerException, so a subclass that receives touches has to
     * override this.
     */
    public boolean handleDown(MotionEvent event) {
        throw null;
    }

    public void onSwipeLeft() {
        throw null;
    }

    public void onSwipeUp() {
        throw null;
    }

    /**
     * This does nothing by default, so a downward fling is still reported as handled unless it is
     * overridden.
     */
    public void onSwipeDown() {
    }

    public void onSwipeRight() {
        throw null;
    }

    public void onSingleTap() {
        throw null;
    }

    @Override
    public boolean onTouch(@Nullable View view, @Nullable MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public static final class SwipeTouchListenerCompanion {
        private SwipeTouchListenerCompanion() {
        }
    }

    /**
     * Internal gesture processor.
     *
     */
    private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return handleDown(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            onSingleTap();
            return super.onSingleTapUp(event);
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY) {
            // Starts as handled and drops to false when the movement is too short or too slow, or
            // when anything inside the try throws, such as a null start event or a throwing
            // callback.
            boolean result = true;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The larger axis wins. With diffX 150, diffY 40 and velocityX 300 the gesture is
                // a right swipe, while diffX -80 fails the 100 threshold and returns false.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    } else {
                        result = false;
                    }

                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

            return result;
        }
    }

}
