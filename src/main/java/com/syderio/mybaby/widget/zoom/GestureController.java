/*
 * Turns raw touches on a FrameLayout overlay into video player gestures: pinch zoom, panning,
 * tapping to toggle the controls, and horizontal swipes for next or previous. The overlay's
 * onTouchEvent passes each event to handleTouch. Multi-pointer events go to a
 * ScaleGestureDetector, whose ScaleListener feeds ZoomController. Single-pointer events go to a
 * GestureDetector whose callbacks are this class. Scrolls pan only while ZoomController reports a
 * zoom, and flings expect the listener given to setOnNextLastListener.
 */
package com.syderio.mybaby.widget.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.syderio.mybaby.widget.StandardVideoController3;
import com.syderio.mybaby.widget.zoom.core.GestureHost;
import com.syderio.mybaby.widget.gesture.ScaleListener;
import com.syderio.mybaby.widget.zoom.core.render.RenderSource;
import com.syderio.mybaby.widget.zoom.core.scale.ZoomController;
import com.dueeeke.videoplayer.controller.BaseVideoController;

public final class GestureController implements GestureHost, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    private Context context;
    private BaseVideoController videoController;
    private FrameLayout overlay;
    private GestureDetector gestureDetector;
    private RenderSource renderSource;
    private ZoomController zoomController;
    private StandardVideoController3.NextLastListener nextLastListener;
    private ScaleGestureDetector scaleDetector;
    private ScaleListener scaleHandler;

    public GestureController(Context context, RenderSource renderSource, BaseVideoController controller) {
        this.context = context;
        this.renderSource = renderSource;
        this.videoController = controller;
        // The overlay is built first because initGestures hands it to ZoomController as its
        // container.
        createOverlay();

        initGestures();
    }

    public FrameLayout getOverlay() {
        return overlay;
    }

    protected Context getContext() {
        return context;
    }

    private void createOverlay() {
        overlay = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // Touches consumed by the detectors stop here; handleTouch claims every
                // ACTION_DOWN, so only later unconsumed events reach the show-controls fallback.
                if (handleTouch(ev)) return true;
                if (!videoController.isShowing()) {
                    videoController.show();
                }
                return super.onTouchEvent(ev);
            }
        };
    }

    public void initGestures() {
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        scaleHandler = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleHandler);
        // ZoomController needs the overlay created in createOverlay, and the scale listener is
        // linked to it afterwards through its handler field.
        zoomController = new ZoomController(getContext(), overlay, renderSource);
        scaleHandler.handler = zoomController;
    }

    /**
     * 单击切换控制栏的显示与隐藏
     */
    private boolean toggleControls(MotionEvent event) {
        if (videoController.isShowing()) {
            videoController.hide();
        } else {
            videoController.show();
        }
        // Returning false reports the tap as unhandled to the GestureDetector after the controls
        // are toggled.
        return false;
    }

    public boolean handleTouch(MotionEvent event) {
        try {
            int pointerCount = event.getPointerCount();
            // A one-finger lift while zoomed brings back ZoomController's overlay bar if it is
            // hidden.
            if (pointerCount == 1 && event.getAction() == MotionEvent.ACTION_UP && zoomController.isZoomed()) {
                zoomController.showOverlayIfZoomed();
            }
            // Pointer count picks the detector: the scale detector never sees single-finger
            // events, and the GestureDetector never sees multi-finger ones.
            if (pointerCount > 1 && scaleDetector.onTouchEvent(event)) {
                return true;
            }
            if (pointerCount == 1 && gestureDetector.onTouchEvent(event)) {
                return true;
            }
        } catch (Exception e) {

        }
        // Claiming ACTION_DOWN keeps the overlay as the touch target, because Android only
        // delivers the rest of a gesture to a view that consumed the down event.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe counts when the horizontal travel exceeds 50 px: from x 300 to 200 moves 100
        // left and calls onNext, from 200 to 300 calls onLast, and shorter flings are still
        // consumed.
        if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
            nextLastListener.onNext();
        } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
            nextLastListener.onLast();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Panning needs an active state and a zoom outside the 0.99–1.01 band; otherwise the
        // scroll is left unhandled.
        if (zoomController.isActive() && zoomController.isZoomed()) {
            return zoomController.pan(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return toggleControls(event);
    }

    public void setOnNextLastListener(StandardVideoController3.NextLastListener nextLastListener) {
        this.nextLastListener = nextLastListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps are consumed without any action.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap is claimed, so the overlay does not also show the controls; onSingleTapConfirmed
        // toggles them.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


}
