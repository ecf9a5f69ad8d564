/*
 * Shows the help-record list with pull-to-refresh and leaves loading to HelpListPresenter through
 * the RecyclerFooterViews interface. The presenter gets the list and refresh views through
 * getRecyclerView and getRefreshLayout. loadData asks it for the list, and a pull calls
 * presenter.refresh. createPresenter casts the host activity to BaseActivity, so a host of any
 * other type makes that cast throw.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RecyclerFooterViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.HelpListPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HelpRecordMainFragment extends BaseFragment<RecyclerFooterViews, HelpListPresenter> implements RecyclerFooterViews {

	@BindView(R.id.swipeRefreshLayout)
	RefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.iv_imageView)
	ImageView imageView;
	@BindView(R.id.tv_textView)
	TextView textView;

	@Override
	public RecyclerView getRecyclerView() {
		return recycleView;
	}

	@Override
	public RefreshLayout getRefreshLayout() {
		return swipeRefreshLayout;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_help_record_list;
	}

	@Override
	public void loadData() {
		presenter.requestHelpList(true);
	}

	@Override
	public void initView(View view) {
		// Load-more is switched off two lines below, so this auto-load flag only matters if
		// something turns load-more back on.
		swipeRefreshLayout.setEnableAutoLoadMore(true);
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		swipeRefreshLayout.setEnableLoadMore(false);
		swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

			// Does nothing; load-more is disabled in initView, so the layout has no load-more
			// gesture to report here.
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// A pull gesture hands the reload to the presenter rather than calling loadData.
				presenter.refresh();
			}
		});

	}

	@Override
	protected HelpListPresenter createPresenter() {
		return new HelpListPresenter((BaseActivity) getActivity());
	}
}
