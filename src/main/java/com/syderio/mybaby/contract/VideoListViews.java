/*
 * Exposes a CacheVideoView with eight text views, two linear layouts, a frame layout, a relative
 * layout, an image view, and a refreshable recycler view with a swipe-refresh layout; all sixteen
 * getters are abstract.
 */
package com.syderio.mybaby.contract;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * This contract defines the interface for accessing views.
 */
public interface VideoListViews {
    TextView getFirstTextView();

    TextView getSecondTextView();

    LinearLayout getLinearLayout();

    TextView getThirdTextView();

    TextView getFourthTextView();

    FrameLayout getFrameLayout();

    TextView getFifthTextView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    LinearLayout getSecondLinearLayout();

    /**
     * The only player-type view here; the others are stock Android widgets or the refreshable
     * recycler view.
     */
    CacheVideoView getCacheVideoView();

    TextView getSixthTextView();

    TextView getSeventhTextView();

    RelativeLayout getRelativeLayout();

    TextView getEighthTextView();
}
