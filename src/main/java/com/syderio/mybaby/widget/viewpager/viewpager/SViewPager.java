package com.syderio.mybaby.widget.viewpager.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not follow the finger: pages change only through setCurrentItem, as in the
 * step-by-step album editor.
 */
public class SViewPager extends ViewPager {

    public SViewPager(@NonNull Context context) {
        super(context);
    }

    public SViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the pages, so a drag inside a page is not taken as
        // a swipe.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false ignores drags that reach the pager itself, so it never scrolls by touch.
        return false;
    }
}
