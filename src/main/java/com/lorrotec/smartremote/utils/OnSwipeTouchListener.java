/*
 * Turns raw touch events on a View into swipe, tap, double-tap and long-press callbacks. onTouch
 * forwards every event to a GestureDetector, whose inner listener classifies the gesture and calls
 * the hook methods below. Those hooks are empty, and subclasses override them to react.
 */
package com.lorrotec.smartremote.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Class For Swipe touch listener
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    public GestureDetector gestureDetector;

    public OnSwipeTouchListener( Context ctx ) {
        gestureDetector = new GestureDetector( ctx, new GestureListener( ) );
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        return gestureDetector.onTouchEvent( event );
    }

    /**
     * These hooks do nothing by default; a subclass overrides the ones it needs.
     */
    public void onSwipeRight( ) {
    }

    public void onSwipeLeft( ) {
    }

    public void onSwipeUp( ) {
    }

    public void onSwipeDown( ) {
    }

    public void onLongClick( ) {
    }

    public void onClick( ) {
    }

    public void onDoubleClick( ) {
    }

    /**
     * Declared as a non-static inner class so it can call the enclosing listener's hooks. Its
     * private constructor means only the enclosing class creates one.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public static final int SWIPE_THRESHOLD = 100;
        public static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureListener( ) {
        }

        @Override
        public void onLongPress( MotionEvent e ) {
            onLongClick( );
            super.onLongPress( e );
        }

        @Override
        public boolean onDown( MotionEvent e ) {
            // Returning true on down makes onTouch report the touch as consumed. The View then
            // keeps delivering the move and up events that the detector needs for flings and taps.
            return true;
        }

        @Override
        public boolean onDoubleTap( MotionEvent e ) {
            onDoubleClick( );
            return super.onDoubleTap( e );
        }

        @Override
        public boolean onSingleTapUp( MotionEvent e ) {
            onClick( );
            return super.onSingleTapUp( e );
        }

        @Override
        public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
            boolean result = false;
            try {
                float diffY = e2.getY( ) - e1.getY( );
                float diffX = e2.getX( ) - e1.getX( );
                // The larger axis decides the direction. With diffX 150 px, diffY 40 and velocityX
                // 300, both thresholds of 100 are exceeded and onSwipeRight is called. With diffX
                // -120 and velocityX -500, onSwipeLeft is called, since magnitudes are what get
                // compared.
                if ( Math.abs( diffX ) > Math.abs( diffY ) ) {
                    if ( Math.abs( diffX ) > SWIPE_THRESHOLD && Math.abs( velocityX ) > SWIPE_VELOCITY_THRESHOLD ) {
                        if ( diffX > 0 ) {
                            onSwipeRight( );
                        } else {
                            onSwipeLeft( );
                        }
                    }
                } else {
                    if ( Math.abs( diffY ) > SWIPE_THRESHOLD && Math.abs( velocityY ) > SWIPE_VELOCITY_THRESHOLD ) {
                        if ( diffY > 0 ) {
                            onSwipeDown( );
                        } else {
                            onSwipeUp( );
                        }
                    }
                }
            } catch ( Exception exception ) {
                exception.printStackTrace( );
            }
            return result;
        }
    }
}
