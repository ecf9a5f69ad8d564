package com.mm.android.avplaysdk;

import android.view.SurfaceView;

/**
 * Messages of a play view to its owner; type 1 means the view can no longer render (its surface
 * or frame buffer is gone) and the stream on it should be closed.
 */
public interface IViewListener {
    /**
     * surfaceView names the sending view, so one owner can serve several views.
     */
    void onViewMessage(int msgType, SurfaceView surfaceView, int arg);
}
