/*
 * Shows the parent-side leave message list as a pull-to-refresh, paged list backed by
 * MessageRecordPresenter. initViews wires swipe-to-refresh to presenter.refresh and scrolling to
 * the end to presenter.loadNextPage, and initData asks for the first records. The presenter
 * reaches the list views through the RefreshListHolder getters. From initViews until onDestroy the
 * fragment also listens on the default EventBus, and it reloads when a "finished_apply" message is
 * posted.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.RefreshListHolder;
import com.syderio.mybaby.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MessageRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请假信息模块(家长界面)
 */

public class LeaveApplyMessageFragment extends BaseFragment<RefreshListHolder, MessageRecordPresenter>
    implements RefreshListHolder {


  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.refreshRecyclerView)
  RefreshRecyclerView refreshRecyclerView;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recycler;
  }

  @Override
  public RefreshRecyclerView getRefreshRecyclerView() {
    return refreshRecyclerView;
  }

  @Override
  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

  /**
   * Passes true to requestRecords for the first load; what that flag changes is decided inside the
   * presenter.
   */
  @Override
  public void initData() {
    presenter.requestRecords(true);
  }

  @Override
  public void initViews() {
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshRecyclerView.setOnLoadMoreListener(this::loadMore);
    refreshRecyclerView.setFooterResource(R.layout.layout_loading);
    // The guard keeps a repeated initViews call from registering the same subscriber twice, which
    // EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void refreshData() {
    presenter.refresh();
  }

  private void loadMore() {
    presenter.loadNextPage();
  }

  /**
   * The cast requires the host context to be a ParentApplyMessageMainActivity; any other host
   * throws ClassCastException when the presenter is created.
   */
  @Override
  protected MessageRecordPresenter createPresenter() {
    return new MessageRecordPresenter((ParentApplyMessageMainActivity) getContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The matching guard means onDestroy does nothing extra if registration never happened.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageFinishedEvent messageEvent) {
    // Only the exact message "finished_apply" triggers a refresh; every other MessageFinishedEvent
    // on the bus is ignored here.
    if (messageEvent.getMessage().equals("finished_apply")) {
      presenter.refresh();
    }
  }
}
