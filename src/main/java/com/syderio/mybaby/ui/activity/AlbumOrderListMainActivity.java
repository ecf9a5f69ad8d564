/*
 * Shows the order details of one album in a refreshable list. initViews reads albumId from the
 * intent. loadData then asks AlbumOrderDetailPresenter for the first load, and the presenter
 * reaches the list and the refresh layout through the SmartRecyclerViews2 getters. Pull-to-refresh
 * calls reloadOrder.
 */
package com.syderio.mybaby.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.SmartRecyclerViews2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumOrderDetailPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AlbumOrderListMainActivity extends BaseActivity<SmartRecyclerViews2, AlbumOrderDetailPresenter> implements SmartRecyclerViews2 {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    private String albumId;

    @Override
    public void loadData() {
        // Relies on albumId having been set in initViews. The true flag marks this as the initial
        // load.
        presenter.loadOrderDetail(true, albumId);
    }

    @Override
    public void bindListeners() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is switched off here, which overrides the auto load-more enabled above, so the
        // empty onLoadMore is not reached from the UI.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads through the presenter, which holds the album id from the initial load.
                presenter.reloadOrder();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public void initViews() {
        setToolbarTitle("订单详情");
        albumId = getIntent().getStringExtra("albumId");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected AlbumOrderDetailPresenter createPresenter() {
        return new AlbumOrderDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_order_list_main;
    }
}
