/*
 * Gives the home presenter its widgets: a swipe-refresh layout, a flipper, an image banner, a
 * status layout, two lists, two texts, a rounded avatar and an indicator layout. Implementers
 * supply only the ten type-named getters. The defaults below map each one to the role name
 * HomePresenter reads, so a layout change only touches the type-named side.
 */
package com.syderio.mybaby.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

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

    // The names HomePresenter reads these views by.
    default VpSwipeRefreshLayout getRefreshLayout() { return getVpSwipeRefreshLayout(); }
    default ViewFlipper getWorkFlipper() { return getViewFlipper(); }
    default SimpleImageBanner getBanner() { return getSimpleImageBanner(); }
    default RelativeLayout getStatusLayout() { return getRelativeLayout(); }
    /**
     * Number 1 is the album list and number 2 the menu list. If an implementer swapped them, the
     * presenter would fill the other list.
     */
    default RecyclerView getAlbumRecyclerView() { return getRecyclerView1(); }
    /**
     * Text 1 is the baby's name and text 2 the status line, so these two defaults are the only
     * place that fixes which is which.
     */
    default TextView getBabyNameText() { return getTextView1(); }
    default TextView getStatusText() { return getTextView2(); }
    default RoundedImageView getBabyAvatar() { return getRoundedImageView(); }
    default LinearLayout getIndicatorLayout() { return getLinearLayout(); }
    default RecyclerView getMenuRecyclerView() { return getRecyclerView2(); }
}
