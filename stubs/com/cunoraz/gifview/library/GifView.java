// Stand-in for GifView (com.cunoraz.gifview.library, not served): plays a GIF resource
// (app:gif, res/values/attrs_stubs.xml) in a loop with android.graphics.Movie.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public class GifView extends View {
    private Movie movie;
    private long start;
    private long pausedAt;
    private boolean paused;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // Movie draws in software only
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.syderio.mybaby.R.styleable.GifView);
            int res = a.getResourceId(com.syderio.mybaby.R.styleable.GifView_gif, 0);
            paused = a.getBoolean(com.syderio.mybaby.R.styleable.GifView_paused, false);
            a.recycle();
            if (res != 0) setGifResource(res);
        }
    }

    public void setGifResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        start = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        if (paused) {
            paused = false;
            start = SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis() - start;
        }
    }

    public boolean isPlaying() {
        return !paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        long now = SystemClock.uptimeMillis();
        if (start == 0) start = now;
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        long elapsed = paused ? pausedAt : now - start;
        movie.setTime((int) (elapsed % duration));
        float scale = Math.min((float) getWidth() / Math.max(1, movie.width()), (float) getHeight() / Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2f, (getHeight() / scale - movie.height()) / 2f);
        canvas.restore();
        if (!paused && getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
