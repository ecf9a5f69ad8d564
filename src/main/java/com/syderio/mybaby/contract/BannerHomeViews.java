package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * Home views with a banner, a flipper and two separate recycler views.
 */
public interface BannerHomeViews {
    VpSwipeRefreshLayout getVpSwipeRefreshLayout();
    ViewFlipper getViewFlipper();
    SimpleImageBanner getSimpleImageBanner();
    RelativeLayout getRelativeLayout();
    RecyclerView getRecyclerView1();
    TextView getTextView1();
    TextView getTextView2();
    RoundedImageView getRoundedImageView();
    LinearLayout getLinearLayout();
    RecyclerView getRecyclerView2();
}
