/*
 * Shows albums in a two-column grid with pull-to-refresh and paging, and hands every data request
 * to an AlbumTagPresenter built with this activity as its view. A swipe calls reloadAlbums, the
 * list's load-more callback calls loadNextPage, and loadData makes the first requestAlbums call.
 * The RefreshInfoViews getters expose the bound views to code that holds the interface: the list,
 * the refresh layout, the empty-state image and text, and the horizontal item container. Bugly
 * receives a scene tag on every resume.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshInfoViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumTagPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.tencent.bugly.crashreport.CrashReport;

public class SchoolActivityAlbumMain extends BaseActivity<RefreshInfoViews, AlbumTagPresenter>
        implements RefreshInfoViews {
    /**
     * These fields are package-private and non-final because the generated binding assigns them
     * directly. They are null before binding and again after unbind.
     */
    @BindView(R.id.refresh_recycle_view_main)
    RefreshRecyclerView recycleView;
    @BindView(R.id.ll_recycle_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_default)
    ImageView imageView;
    @BindView(R.id.tv_default)
    TextView textView;
    @BindView(R.id.hsv_most_popular)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.hsv_most_popular_item_container)
    LinearLayout horizontalScrollViewItemContainer;

    GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_album_main;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the crash-report scene tag is set again each time the
        // screen returns to the foreground.
        CrashReport.setUserSceneTag(this, 160639);
    }
    @Override
    protected AlbumTagPresenter createPresenter() {
        return new AlbumTagPresenter(this);
    }

    /**
     * Refresh and paging only forward to the presenter. This class never stops the refresh spinner
     * or the footer itself.
     */
    private void refreshList() {
        presenter.reloadAlbums();
    }

    private void loadMoreList() {
        presenter.loadNextPage();
    }

    @Override
    public void loadData() {
        presenter.requestAlbums(true, "");
    }

    @Override
    public void bindListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshList());
        recycleView.setOnLoadMoreListener(() -> loadMoreList());
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.school_title_mode));
        // The grid's column count and the first argument of the spacing decoration are both 2.
        // Change them together so the spacing matches the columns. The 10 dp gap is converted to
        // pixels before it is passed.
        layoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dp2px(10), true));
        recycleView.setFooterResource(R.layout.refresh_recyclerview_defalut_foot_view);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    /**
     * Returns the inner container rather than the HorizontalScrollView, so items added through
     * this getter land inside the scrolling row.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return horizontalScrollViewItemContainer;
    }
}
