// Stand-in for XUI's PreviewBuilder (not served): opens a full-screen pager of the pictures
// (zoomable, loaded with Glide) at the chosen index, with a "n/total" or dot indicator. The
// pictures are PictureSelector LocalMedia items or plain paths/URLs.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PreviewBuilder {
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final List<Object> images = new ArrayList<>();
    private int currentIndex;
    private int progressColorRes;
    private IndicatorType type = IndicatorType.Dot;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setImgs(List<?> images) {
        this.images.clear();
        if (images != null) this.images.addAll(images);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        this.currentIndex = index;
        return this;
    }

    /** Colour resource of the indicator text. */
    public PreviewBuilder setProgressColor(int colorRes) {
        this.progressColorRes = colorRes;
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    private static String pathOf(Object image) {
        if (image instanceof LocalMedia) {
            LocalMedia m = (LocalMedia) image;
            return m.getPath() != null ? m.getPath() : m.getRealPath();
        }
        return String.valueOf(image);
    }

    private String indicator(int position) {
        if (type == IndicatorType.Number) return (position + 1) + "/" + images.size();
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < images.size(); i++) dots.append(i == position ? "●" : "○");
        return dots.toString();
    }

    /**
     * The pager is shown in a full-screen Dialog on the given activity in this stub, whereas XUI's
     * builder starts its own preview activity and passes the pictures to it in the intent.
     */
    public void start() {
        if (images.isEmpty()) return;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        final TextView indicator = new TextView(activity);
        int color = Color.WHITE;
        if (progressColorRes != 0) {
            try {
                color = ContextCompat.getColor(activity, progressColorRes);
            } catch (RuntimeException ignored) {
                // the colour resource is not in this build: keep white
            }
        }
        indicator.setTextColor(color);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photo = new PhotoView(activity);
                photo.setOnPhotoTapListener((v, x, y) -> dialog.dismiss());
                Glide.with(activity).load(pathOf(images.get(position))).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(indicator(position));
            }
        });
        int start = Math.max(0, Math.min(currentIndex, images.size() - 1));
        pager.setCurrentItem(start, false);
        indicator.setText(indicator(start));
        root.addView(pager);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 48;
        root.addView(indicator, lp);
        dialog.setContentView(root);
        dialog.show();
    }
}
