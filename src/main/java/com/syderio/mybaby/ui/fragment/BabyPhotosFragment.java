/*
 * Fragment that shows the albums in a two-column grid with pull-to-refresh and leaves the loading
 * to BabyPhotosPresenter. As a PhotoView, it hands the presenter its list, refresh layout and
 * empty-state image and text through getters. initData loads with true and a swipe loads with
 * false. Becoming visible loads again with true, but only while the refresh layout is GONE.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.view.PhotoView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.BabyPhotosPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class BabyPhotosFragment  extends BaseFragment  implements PhotoView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int  getLayoutId() {
        return R.layout.fragment_baby_photos;
    }

    @Override
    public void initData() {
        ((BabyPhotosPresenter)presenter).loadAlbums(true);
    }

    @Override
    public void initView(View v) {
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // With load-more turned off, a swipe or a visibility change is the only way the list
        // reloads.
        recycleView.setLoadMoreEnable(false);
    }

    protected BabyPhotosPresenter newPresenter() {
        // The cast requires the fragment to be hosted in a BaseActivity.
        return new BabyPhotosPresenter(((BaseActivity)getActivity()));
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(()->refreshData());
    }
    private void  refreshData(){
        ((BabyPhotosPresenter)presenter).loadAlbums(false);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getEmptyImageView() {
        return imageView;
    }

    @Override
    public TextView getEmptyTextView() {
        return textView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls made before the views are bound or after they are unbound.
        if (isVisibleToUser && swipeRefreshLayout != null && swipeRefreshLayout.getVisibility() == View.GONE) {
            ((BabyPhotosPresenter)presenter).loadAlbums(true);
        }

    }
}
