/*
 * Forwards pinch-scale events from a ScaleGestureDetector to a ZoomController placed in the public
 * handler field; while that field is null, onScale reports the event as unhandled and onScaleEnd
 * does nothing.
 */
package com.syderio.mybaby.widget.gesture;

import android.view.ScaleGestureDetector;

import com.syderio.mybaby.widget.zoom.core.GestureHost;
import com.syderio.mybaby.widget.zoom.core.scale.ZoomController;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Assigned from outside after construction; each callback checks it for null before use.
     */
    public ZoomController handler;

    private GestureHost host;

    public ScaleListener(GestureHost host) {
        this.host = host;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return handler != null && handler.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // the handler's answer is ignored, scaling always begins
        if (handler != null && handler.onScaleBegin(detector)) {
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (handler != null)
            handler.onScaleEnd(detector);
    }
}
