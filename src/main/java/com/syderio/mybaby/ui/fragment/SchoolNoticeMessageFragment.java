/*
 * Lists school notice messages, using a SwipeRefreshLayout for pull-to-refresh and a
 * RefreshRecyclerView for paging, backed by SchoolNoticeMessagePresenter. initData asks for the
 * first records. A pull calls refresh, reaching the end of the list calls loadNextPage, and a
 * "finished_school" MessageFinishedEvent also calls refresh. The fragment subscribes to EventBus
 * in initView and unsubscribes in onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.view.RefreshOnlyViews;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SchoolNoticeMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeMessageFragment
		extends BaseFragment<RefreshOnlyViews, SchoolNoticeMessagePresenter> implements RefreshOnlyViews {

	@BindView(R.id.swipe)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.refreshRecyclerView)
	RefreshRecyclerView refreshRecyclerView;

	@Override
	public RefreshRecyclerView getRefreshRecyclerView() {
		return refreshRecyclerView;
	}

	@Override
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_school_notice;
	}

	@Override
	public void initData() {
		// The first load goes through loadRecords rather than refresh, which the pull and event
		// paths use.
		presenter.loadRecords(true);
	}

	@Override
	public void initView() {
		swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
		swipeRefreshLayout.setOnRefreshListener(this::refreshData);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Reaching the end of the list asks the presenter for the next page. R.layout.footer is
		// shown at the list's end while that happens.
		refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
		refreshRecyclerView.setFooterResource(R.layout.footer);
		// EventBus rejects a second registration, so the check guards against initView running
		// again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected SchoolNoticeMessagePresenter createPresenter() {
		// The cast requires the host to be a NoticeMessageMainActivity; any other host throws
		// ClassCastException.
		return new SchoolNoticeMessagePresenter((NoticeMessageMainActivity) getContext());
	}

	private void refreshData() {
		presenter.refresh();
	}

	private void loadMoreData() {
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
		// Any other message is ignored, so events meant for other screens do not reload this list.
		if (messageEvent.getMessage().equals("finished_school")) {
			presenter.refresh();
		}
	}

}
