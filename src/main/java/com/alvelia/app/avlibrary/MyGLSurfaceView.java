/*
 * Feeds every touch to a GestureDetector whose listener turns a tap into ClickListener.click and a
 * long, mostly horizontal fling into VideoViewNvr.Callback.playNext or playLast. Both targets are
 * read when the gesture happens, so a gesture while one is unset or null is ignored. Events the
 * detector does not consume go on to the GL view.
 */
package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mm.android.avplaysdk.render.BasicGLSurfaceView;

/**
 * The GL play view of VideoViewNvr: a tap goes to the click listener, a horizontal swipe plays
 * the previous (swipe right) or next (swipe left) camera through the view's callback.
 */
public class MyGLSurfaceView extends BasicGLSurfaceView {

    /** A tap on the picture. */
    public interface ClickListener {
        void click();
    }

    /**
     * Horizontal travel, in raw pixels and not scaled by screen density, that a fling needs
     * between its first and last event.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;

    private ClickListener mClickListener;
    private VideoViewNvr.Callback mCallBack;
    private final GestureDetector mGestureDetector;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.click();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || mCallBack == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // For example, dx -200 with dy 50 is a left swipe and plays the next camera, while
                // dx 100, or dx 150 with dy 180, is ignored.
                if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                if (dx < 0) {
                    mCallBack.playNext();
                } else {
                    mCallBack.playLast();
                }
                return true;
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setCallBack(VideoViewNvr.Callback callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
