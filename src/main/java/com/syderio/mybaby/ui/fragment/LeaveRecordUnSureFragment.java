package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshListViews;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.LeaveRecordPresenter2;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * 待审核列表: the leave requests still waiting for approval (tab 0 of LeaveRecordActivity). The
 * first load runs when the tab is first shown; the presenter then posts "finished", which makes
 * the approved tab load too.
 */
public class LeaveRecordUnSureFragment extends BaseFragment<RefreshListViews, LeaveRecordPresenter2> implements RefreshListViews {

  SwipeRefreshLayout swipeRefreshLayout;
  RefreshRecyclerView refreshRecyclerView;
  LinearLayout ll_no_data;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recycler_leave_record_unsure;
  }

  @Override
  public RefreshRecyclerView getRecyclerView() {
    return refreshRecyclerView;
  }

  @Override
  public SwipeRefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public LinearLayout getEmptyView() {
    return ll_no_data;
  }

  @Override
  public void initViews() {
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    // Pull-to-refresh and paging both go through the presenter; this fragment keeps no list state.
    swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshRecyclerView.setOnLoadMoreListener(this::loadMore);
    // The footer layout is shown while the next page is being loaded.
    refreshRecyclerView.setFooterResource(R.layout.layout_loading);
  }

  /**
   * This runs once per instance, when the tab is first shown. The presenter already exists by
   * then, because onViewCreated precedes onResume.
   */
  @Override
  public void onLazyLoad() {
    presenter.requestRecords(true);
  }

  /**
   * getContext() is the host activity, so the cast fails under any other host.
   */
  @Override
  protected LeaveRecordPresenter2 createPresenter() {
    // The presenter sets the first tab's count, so the host must be LeaveRecordActivity.
    return new LeaveRecordPresenter2((LeaveRecordActivity) getContext());
  }

  private void refreshData() {
    presenter.refresh();
  }

  private void loadMore() {
    presenter.loadMore();
  }
}
