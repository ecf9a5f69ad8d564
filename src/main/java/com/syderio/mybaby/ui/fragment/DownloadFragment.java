/*
 * Shows download tasks in a swipeable RecyclerView and wires bulk delete, restart and select-all
 * controls to DownloadAdapter, which does the task work. initView reads every bound view field and
 * creates the adapter that onResume and onDestroy later use. createPresenter returns null, so no
 * presenter is involved.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.download.DownloadAdapter;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.SwipeItemLayout;
import com.lzy.okserver.OkDownload;

public class DownloadFragment extends BaseFragment {

	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.btn_delete)
	Button btn_delete;
	@BindView(R.id.btn_re_download)
	Button btn_re_download;
	@BindView(R.id.iv_check)
	CheckBox iv_check;
	@BindView(R.id.ll_no_task)
	LinearLayout ll_no_task;
	private DownloadAdapter adapter;


	@Override
	protected int getLayoutId() {
		return R.layout.main_fragment_download;
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void initView(View view) {
		adapter = new DownloadAdapter(getActivity(), ll_no_task);
		adapter.loadTasks(0);
		// Sets the core size of the OkDownload singleton's thread pool to 3, so this applies to
		// every download run through that instance, not just this screen.
		OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
		recycleView.setAdapter(adapter);
		btn_delete.setOnClickListener(v -> DownloadFragment.this.onDeleteClick(v));
		btn_re_download.setOnClickListener(v -> DownloadFragment.this.onReDownloadClick(v));

		iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> DownloadFragment.this.onCheckChanged(buttonView, isChecked));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on initView having created the adapter; the adapter's listeners are removed here,
		// when the fragment is destroyed.
		adapter.unregisterListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds every row on resume, so task changes made while the fragment was paused show up.
		adapter.notifyDataSetChanged();
	}


	private void onDeleteClick(View view) {
		adapter.deleteSelected();
	}

	private void onReDownloadClick(View view) {
		adapter.restartSelected();
	}

	/**
	 * The branch passes isChecked straight through, so checking the box selects all rows and
	 * unchecking deselects them. Android also fires this listener when the box is set from code,
	 * so doing that changes the whole selection too.
	 */
	private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.selectAll(true);
		} else {
			adapter.selectAll(false);
		}
	}
}
