// Stand-in for XUI's SimpleImageBanner (not served): a banner of pictures loaded with Glide.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;

public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {
    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerItem item = items.get(position);
        if (item.imgUrl != null && !item.imgUrl.isEmpty()) {
            Glide.with(image).load(item.imgUrl).into(image);
        }
        image.setContentDescription(item.title);
        return image;
    }
}
