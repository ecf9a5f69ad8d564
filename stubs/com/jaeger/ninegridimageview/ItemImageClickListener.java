// Stand-in for NineGridImageView's ItemImageClickListener (not served). a() is the name the
// app's code implements: a tap on the cell at index.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void a(Context context, ImageView imageView, int index, List<T> list);
}
