/*
 * A swipe-refresh list backed by ApplyMessagePresenter. Pulling down calls refresh, reaching the
 * list end calls loadMore, and an EventBus message with code 0 asks the presenter to request
 * messages. setupViews wires these handlers and registers for EventBus; onDestroy unregisters.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.contract.RefreshListViews2;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.ApplyMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineApplyMessageFragment extends BaseFragment<RefreshListViews2, ApplyMessagePresenter> implements RefreshListViews2 {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleview1)
    RefreshRecyclerView refreshRecyclerView;

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * These getters let the presenter drive the list and the refresh indicator.
     */
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        // Sets the footer layout shown at the bottom of the list.
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
        // The guard matters because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_apply_message;
    }

    @Override
    protected ApplyMessagePresenter createPresenter() {
        // The presenter receives the host cast to ParentApplyMessageMainActivity, so this fragment
        // must be attached to that activity before the presenter is created.
        return new ApplyMessagePresenter(((ParentApplyMessageMainActivity) getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMessageLoadNextFragment event) {
        // Only code 0 triggers a request; any other code is ignored.
        if (event.getMessage() == 0) {
            presenter.requestMessages(false);
        }
    }
}
