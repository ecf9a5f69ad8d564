/*
 * Lists upload tasks through a VODUploadAdapter. The delete button, the re-upload button and the
 * select-all checkbox each forward straight to the adapter. The fragment creates no presenter.
 * Progress comes as MessageEventUploadProgress on the default EventBus and reaches
 * adapter.updateProgress on the main thread. The adapter reloads its data in initView and again in
 * every onResume, so coming back to the screen shows the current task state.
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
import com.syderio.mybaby.download.VODUploadAdapter;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传
 */
public class UploadFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_re_upload)
    Button btn_re_upload;
    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;

    private VODUploadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter means the adapter does all of the work here.
        return null;
    }

    @Override
    public void initView(View view) {
        // ll_no_task goes into the adapter; the fragment never changes its visibility itself.
        adapter = new VODUploadAdapter(getContext(), ll_no_task);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Swipe gestures on rows come from SwipeItemLayout's touch listener attached to the whole
        // recycler.
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(adapter);
        adapter.refreshData();
        btn_delete.setOnClickListener(this::onDeleteClick);
        btn_re_upload.setOnClickListener(this::onReUploadClick);
        iv_check.setOnCheckedChangeListener(this::onCheckedChanged);
        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDeleteClick(View view) {
        adapter.deleteSelected();
    }

    private void onReUploadClick(View view) {
        adapter.resumeSelected();
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking and unchecking both pass the new state straight to the adapter.
        adapter.setAllChecked(isChecked);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the adapter can touch views
        // directly.
        adapter.updateProgress(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load in initView.
        adapter.refreshData();
    }
}
