package com.syderio.mybaby.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose finger swiping can be turned on and off with setSlide; pages can still be
 * changed from code.
 */
public class MyViewPager extends ViewPager {

    // 是否可以左右滑动
    private boolean slide = true;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off, the pager neither intercepts nor consumes touches, so its children
        // still receive them. setCurrentItem keeps working.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting false here leaves the gesture unhandled by the pager.
        return slide && super.onTouchEvent(ev);
    }
}
