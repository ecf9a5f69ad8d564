/*
 * Shows the refund records in a swipe-to-refresh list, with the presenter doing all loading and
 * the fragment only wiring gestures to it. The first fetch waits for the lazy load, a swipe calls
 * refresh and reaching the end calls loadNextPage. The presenter reaches the widgets back through
 * getRecyclerView and getSwipeRefreshLayout.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshRecyclerBaseViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.RefundRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * The refund records: loaded the first time the page is shown, refreshed by swipe and paged by
 * scrolling, with the same layout as the payment records.
 */
public class PayReturnRecordFragment extends BaseFragment<RefreshRecyclerBaseViews, RefundRecordPresenter>
        implements RefreshRecyclerBaseViews {

    /**
     * Not assigned in this class; initView uses both, so they must be bound by the time it runs.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RefreshRecyclerView refreshRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_record;
    }

    @Override
    protected RefundRecordPresenter createPresenter() {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        return new RefundRecordPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The listeners only forward; stopping the spinner and paging state are left to the
        // presenter through the two getters.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
        refreshRecyclerView.setOnLoadMoreListener(() -> presenter.loadNextPage());
    }

    @Override
    public void onLazyLoad() {
        // Runs only when the page is first shown rather than when the fragment is created; whether
        // to fetch is left to loadIfEmpty.
        presenter.loadIfEmpty();
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
