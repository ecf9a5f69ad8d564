package com.syderio.mybaby.widget.image_watcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 * <p>
 * show opens the images full screen over the activity, on black, starting with the one that was
 * tapped (its index in the image group); swiping pages through the others and a tap closes the
 * viewer. When the watcher is not in a layout it adds itself to the activity window.
 */
public class ImageWatcher extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * The URLs are copied into this list, so the pages do not follow later changes to the caller's
     * list.
     */
    private final List<Uri> urls = new ArrayList<>();

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Hidden until show is called.
        setVisibility(GONE);
        // Being clickable, the watcher takes every touch, so views beneath it get none while it
        // shows.
        setClickable(true);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示图片
     *
     * @param clicked        the tapped image view, looked up in imageGroupList for the start page
     * @param imageGroupList image views by index, matching urlList
     * @param urlList        the images to show
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        // A null or empty list shows nothing.
        if (urls.isEmpty()) {
            return;
        }
        int start = 0;
        if (imageGroupList != null) {
            for (int i = 0; i < imageGroupList.size(); i++) {
                // Views are matched by identity. The start page is the view's key, not its slot in
                // the array; with no match it stays 0.
                if (imageGroupList.valueAt(i) == clicked) {
                    start = imageGroupList.keyAt(i);
                    break;
                }
            }
        }
        // Clamped into range: key 7 with 5 URLs gives page 4, and a negative key gives 0.
        start = Math.max(0, Math.min(start, urls.size() - 1));
        // The watcher is added to the window only once. dismiss only hides it, so later calls
        // reuse that parent.
        if (getParent() == null) {
            Activity activity = findActivity(getContext());
            // With no activity in the context chain, nothing is shown.
            if (activity == null) {
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A new adapter each time makes the pages match the current URLs.
        viewPager.setAdapter(new WatcherAdapter());
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(start, false);
        setVisibility(VISIBLE);
        // Raises the watcher above siblings added after it.
        bringToFront();
    }

    private void dismiss() {
        setVisibility(GONE);
        // Clearing the adapter removes the page views until the next show.
        viewPager.setAdapter(null);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts until an Activity is found, or returns null when the chain ends
        // without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class WatcherAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own image view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any page closes the viewer.
            imageView.setOnClickListener(v -> dismiss());
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
