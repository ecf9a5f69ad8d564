package com.syderio.mybaby.widget.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 按名称加载图片资源
 */
public class DrawableLoader {

    private DrawableLoader() {
    }

    /**
     * Looks the name up among the app's drawables, then its mipmaps; null when there is none.
     */
    public static Drawable loadDrawable(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
