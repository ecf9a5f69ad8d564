package com.syderio.mybaby.widget.googlephotos.listener;

/**
 * Receives the scale factor of each pinch step on the photo grid.
 */
public interface ScaleChangeListener {
    /**
     * The factor is per step, not cumulative. Above 1 means the fingers moved apart, below 1 that
     * they moved together.
     */
    void onScaleChanged(float scaleFactor);
}
