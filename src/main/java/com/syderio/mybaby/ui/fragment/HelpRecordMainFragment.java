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
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.c.h_2;

/**
 * Help-record list screen; the presenter reaches the list and refresh layout through the getters
 * below.
 */
public class HelpRecordMainFragment extends BaseFragment<RecyclerFooterViews, HelpListPresenter> implements RecyclerFooterViews {

	@BindView(R.id.swipeRefreshLayout)
	f_2 swipeRefreshLayout;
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
	public f_2 getRefreshLayout() {
		return swipeRefreshLayout;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_help_record_list;
	}

	@Override
	public void loadData() {
		// Passes true to requestHelpList; the meaning of the flag is defined by the presenter.
		presenter.requestHelpList(true);
	}

	@Override
	public void initView(View view) {
		swipeRefreshLayout.d(true);
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		swipeRefreshLayout.f(false);
		// Only the b callback does work: it calls presenter.refresh(). The f callback is left
		// empty.
		swipeRefreshLayout.e(new h_2() {

			@Override
			public void f(@NonNull f_2 refreshLayout) {
			}

			@Override
			public void b(@NonNull f_2 refreshLayout) {
				presenter.refresh();
			}
		});

	}

	@Override
	protected HelpListPresenter createPresenter() {
		// The cast assumes the host activity is a BaseActivity; any other host throws
		// ClassCastException here.
		return new HelpListPresenter((BaseActivity) getActivity());
	}
}
