package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ImageRefreshViews4;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.TeamPhotosPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Album grid screen. Through this view interface the presenter reaches the refresh list, the swipe
 * layout and the empty-state image and text.
 */
public class TeamPhotosActivity extends BaseActivity<ImageRefreshViews4, TeamPhotosPresenter> implements ImageRefreshViews4 {
    @BindView(R.id.recycle_liner)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    private void refreshPhotos() {
        // Pull-to-refresh passes false, while the first load in startLoading passes true. That
        // flag is the only difference between the two paths.
        presenter.loadAlbums(false);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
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

    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshPhotos());
    }

    @Override
    public void initViews() {
        setToolbarTitle(ResourceUtils.getString(R.string.main_04));
        // The grid has two columns. Load-more is off, so the list changes only through the first
        // load or a swipe refresh.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setLoadMoreEnable(false);
    }

    @Override
    protected TeamPhotosPresenter createPresenter() {
        return new TeamPhotosPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_photos;
    }

    @Override
    public void loadData() {
        presenter.loadAlbums(true);
    }
}
