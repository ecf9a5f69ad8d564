// Stand-in for PhotoView's OnPhotoTapListener (not served): x and y are 0..1 across the shown
// image.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
