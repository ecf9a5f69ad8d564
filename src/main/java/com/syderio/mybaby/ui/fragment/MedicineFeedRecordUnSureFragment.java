package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.mvp.contract.MedicineFeedRecordUnSureView;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MedicineFeedRecordUnSurePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Same list layout as the confirmed-record fragment, but driven by its own presenter and without
 * event bus refreshes.
 */
public class MedicineFeedRecordUnSureFragment extends BaseFragment<MedicineFeedRecordUnSureView, MedicineFeedRecordUnSurePresenter> implements MedicineFeedRecordUnSureView {

    @BindView(R.id.swiperefreshlayout_main)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    private void refreshData() {
        presenter.refreshRecords();
    }

    private void loadMoreData(){
        presenter.loadNextPage();
    }

    @Override
    public void onLazyLoad() {
        // The base fragment calls this the first time the tab is shown: the first load, with the
        // loading dialog. (Nothing called it under its former name refreshUnread.)
        presenter.loadRecords(true);
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        // Unlike the confirmed-record fragment, this one never registers on the event bus, so it
        // only reloads on swipe, paging or its first showing.
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_feed_record_sure;
    }

    @Override
    protected MedicineFeedRecordUnSurePresenter createPresenter() {
        // Requires a MedicineFeedRecordActivity host; any other host fails with a
        // ClassCastException.
        return new MedicineFeedRecordUnSurePresenter((MedicineFeedRecordActivity) getContext());
    }
}
