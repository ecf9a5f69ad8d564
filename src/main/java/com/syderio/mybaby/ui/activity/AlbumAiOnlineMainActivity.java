/*
 * Hosts an online album list with pull-to-refresh and load-more, and hands the photos the user
 * picks back to the screen that opened it. initData reads maxCount from the extras, wires the
 * refresh layout to AlbumAiOnlinePresenter and starts the album with that count. The confirm
 * button returns the presenter's getSelectedPhotos() under the "data" key with RESULT_OK, which
 * OnlinePhotoContract in AlbumAiPhotoShowMainActivity reads back.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.SmartRefreshListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumAiOnlinePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class AlbumAiOnlineMainActivity extends BaseActivity<SmartRefreshListViews, AlbumAiOnlinePresenter> implements SmartRefreshListViews {

    private int maxCount;
    @BindView(R.id.rv_people_details)
    RecyclerView recyclerView;
    @BindView(R.id.srl_people_details)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED and a null intent,
     * and OnlinePhotoContract.parseResult then returns an empty list.
     */
    private void tv_cancel(View view){
        finish();
    }

    private void tv_sure(View view){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",presenter.getSelectedPhotos());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initListener() {
        tv_sure.setOnClickListener(view -> tv_sure(view));
        tv_cancel.setOnClickListener(view -> tv_cancel(view));
    }

    
    @Override
    public void initData() {
        // With no extras, or no "maxCount" key, maxCount stays 0 (the int default) when it is
        // passed to initAlbum.
        if (getIntent()!=null){
            Bundle extras = getIntent().getExtras();
            if (extras!=null){
                maxCount=extras.getInt("maxCount");
            }
        }
        // With auto load-more on, scrolling to the end of the list can call loadNextPage without a
        // pull-up gesture.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout){
                presenter.loadNextPage();
            }
        });
        presenter.initAlbum(true,new ArrayList<>(),maxCount);
    }

    
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    
    @Override
    protected AlbumAiOnlinePresenter createPresenter() {
        return new AlbumAiOnlinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_online_main;
    }
}
