package com.syderio.mybaby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 网页视频全屏时的容器
 * <p>
 * Black full-screen frame that holds the WebView's custom (video) view. It takes every touch so
 * nothing under it reacts while the video is full screen.
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch, including touches the video view leaves unhandled, so
        // none reach the views beneath.
        return true;
    }
}
