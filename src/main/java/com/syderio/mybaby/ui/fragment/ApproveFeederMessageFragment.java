/*
 * Lists approval messages from an ApproveMessagePresenter with pull-to-refresh and a load-more
 * footer. Pull-down and the finished_approve event both call refresh, reaching the list end calls
 * loadNextPage, and loadData calls loadRecords(true). setupViews registers on the default EventBus
 * and onDestroy unregisters, so events reach the fragment only between those calls.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshPlainViews;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.ApproveMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveFeederMessageFragment extends BaseFragment<RefreshPlainViews, ApproveMessagePresenter> implements RefreshPlainViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void loadData() {
        presenter.loadRecords(true);
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        refreshRecyclerView.setFooterResource(R.layout.loadmore_footerview);

        // Guarded because registering an object that is already registered makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected ApproveMessagePresenter createPresenter() {
        // The host activity must be an ApproveMessageMainActivity, or the cast throws
        // ClassCastException.
        return new ApproveMessagePresenter((ApproveMessageMainActivity) getContext());
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops the bus from holding the fragment and posting to it after
        // destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only the exact text finished_approve refreshes; a null message would throw
        // NullPointerException.
        if (event.getMessage().equals("finished_approve")) {
            presenter.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.approve_feeder_message_fragment;
    }
}
