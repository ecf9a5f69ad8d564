/*
 * Shows the confirmed leave records as a pull-to-refresh, paged list driven by
 * LeaveRecordPresenter. Pulling down and a "finished" event both call reloadFirstPage, and
 * scrolling to the end calls loadNextPage. The presenter reaches the list and the ll_no_data
 * layout through the RefreshLayoutHolder getters. From initViews until onDestroy the fragment
 * stays registered on the default EventBus; it does not override initData, so this class starts no
 * load of its own.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.RefreshLayoutHolder;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.LeaveRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认列表
 */

public class LeaveRecordSureFragment extends BaseFragment<RefreshLayoutHolder, LeaveRecordPresenter> implements RefreshLayoutHolder {


  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.refreshRecyclerView)
  RefreshRecyclerView refreshRecyclerView;
  /**
   * Bound to ll_no_data and handed out only through getListLayout, so the presenter, not this
   * fragment, controls it.
   */
  @BindView(R.id.ll_no_data)
  LinearLayout ll_no_data;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recycler_leave_record_sure;
  }

  @Override
  public RefreshRecyclerView getRefreshRecyclerView() {
    return refreshRecyclerView;
  }

  @Override
  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public void initViews() {
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshRecyclerView.setOnLoadMoreListener(this::loadMore);
    refreshRecyclerView.setFooterResource(R.layout.layout_loading);
    // The guard keeps a second initViews call from registering this subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public LinearLayout getListLayout() {
    return ll_no_data;
  }

  @Override
  protected LeaveRecordPresenter createPresenter() {
    // The cast requires the host context to be a LeaveRecordActivity; any other host throws
    // ClassCastException here.
    return new LeaveRecordPresenter((LeaveRecordActivity) getContext());
  }

  private void refreshData() {
    presenter.reloadFirstPage();
  }

  private void loadMore() {
    presenter.loadNextPage();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageFinishedEvent messageEvent) {
    // Reacts only to the exact message "finished"; the parent message list listens for
    // "finished_apply", so the two screens refresh on different posts.
    if (messageEvent.getMessage().equals("finished")) {
      presenter.reloadFirstPage();
    }
  }
}
