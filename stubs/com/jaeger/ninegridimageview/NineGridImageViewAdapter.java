// Stand-in for NineGridImageView's adapter (com.jaeger.ninegridimageview, not served; the app
// uses a customised copy). onDisplayImage(): load one picture into a cell (isGif tells whether
// the URL is a GIF).
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T item, boolean isGif);

    protected ImageView generateImageView(Context context) {
        // NineGridImageView's own adapter returns its GridImageView here, while this stub gives a
        // plain ImageView.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
