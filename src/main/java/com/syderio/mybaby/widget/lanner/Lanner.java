/*
 * Gives the ViewPager an effectively endless page count when there are two or more items and
 * starts it on a multiple of the item count, so every pager position maps to an item by modulo and
 * swiping works in both directions. A main-looper Handler runs the autoPlay Runnable, which
 * advances one page and reposts itself; startAutoPlay always removes any pending post first, so at
 * most one is queued. The attached flag and touch events gate when it may run, and the page
 * listener keeps the dot row in step with the item shown.
 */
package com.syderio.mybaby.widget.lanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 * <p>
 * Pages through the banner images in a loop, turning to the next one every 3 seconds while it is
 * on screen and not being touched; dots at the bottom show the current image. Items with a
 * resource image (LannerBean) show that, the others load their image URL. setRound rounds the
 * image corners (dp).
 */
public class Lanner extends FrameLayout {

    private static final long INTERVAL = 3000L;

    /**
     * Both children fill the frame in order, so the dot row is drawn over the images.
     */
    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final List<BannerItem> items = new ArrayList<>();
    /**
     * Tied to the main looper so autoPlay can move the pager from its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int roundRadius = 0;
    private OnLannerItemClickListener onLannerItemClickListener;
    /**
     * Set only between attach and detach; startAutoPlay posts nothing while it is false.
     */
    private boolean attached = false;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // Moves forward from the current position; the huge page count means there is
                // always a next page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public Lanner(@NonNull Context context) {
        this(context, null);
    }

    public Lanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The dot row sits at the bottom edge, lifted by 8dp.
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions run into the billions, so they are reduced modulo the item count
                // before choosing the dot.
                updateDots(toRealPosition(position));
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 图片圆角（dp）
     */
    public void setRound(int round) {
        // Converted to pixels here; the radius is read each time a page is instantiated.
        this.roundRadius = dp(round);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnLannerItemClickListener(OnLannerItemClickListener onLannerItemClickListener) {
        this.onLannerItemClickListener = onLannerItemClickListener;
    }

    /**
     * 设置轮播数据，从第一张开始
     */
    public void setLannerBeanList(List<? extends BannerItem> list) {
        // Stops the timer before the adapter is replaced, so it cannot move the old pages.
        handler.removeCallbacks(autoPlay);
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        viewPager.setAdapter(new LannerAdapter());
        // 从中间开始，左右都可以循环
        if (items.size() > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Starts on a multiple of the item count so the first page shows item 0;
            // Integer.MAX_VALUE / 2 is 1073741823, and with 4 items that gives 1073741823 - 3 =
            // 1073741820.
            viewPager.setCurrentItem(middle - middle % items.size(), false);
        }
        createDots();
        // Matches the start page chosen above, which always maps to item 0.
        updateDots(0);
        startAutoPlay();
    }

    private int toRealPosition(int position) {
        // Example: with 3 items, position 1073741824 maps to item 1; an empty list maps to 0.
        return items.isEmpty() ? 0 : position % items.size();
    }

    private void createDots() {
        dotLayout.removeAllViews();
        // Zero or one item gets no dots, so updateDots then changes nothing.
        if (items.size() <= 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dotLayout.addView(dot, lp);
        }
    }

    private void updateDots(int current) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is solid white and the others translucent white.
            dot.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dotLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void startAutoPlay() {
        // Removing first means repeated calls, such as several touch releases, never queue a
        // second autoPlay.
        handler.removeCallbacks(autoPlay);
        if (attached && items.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸时暂停轮播
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down stops the timer and lifting or cancelling restarts the full 3-second
            // wait; the event is still passed on so the pager can be swiped.
            handler.removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removes the pending post so the handler stops moving a detached pager.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class LannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With one item the count is 1, so there is no looping and the timer never runs.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            final BannerItem item = items.get(realPosition);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A LannerBean with a non-zero resource id loads that resource; any other item loads
            // its URL.
            Object model = item instanceof LannerBean && ((LannerBean) item).getImageResId() != 0
                    ? (Object) ((LannerBean) item).getImageResId() : item.getImageUrl();
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // image.
            RequestOptions options = roundRadius > 0
                    ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(roundRadius))
                    : new RequestOptions().centerCrop();
            Glide.with(getContext()).load(model).apply(options).into(imageView);
            imageView.setOnClickListener(v -> {
                if (onLannerItemClickListener != null) {
                    // Listeners get the item's index in the list, not the pager position.
                    onLannerItemClickListener.onItemClick(v, item, realPosition);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图点击
     */
    public interface OnLannerItemClickListener {
        void onItemClick(View view, BannerItem item, int position);
    }
}
