package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
    @BindView(2131363209)
    RecyclerView recycleView;
    @BindView(2131361998)
    Button btn_delete;
    @BindView(2131362018)
    Button btn_re_upload;
    @BindView(2131362577)
    CheckBox iv_check;
    @BindView(2131362884)
    LinearLayout ll_no_task;

    private VODUploadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return 2131558763;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all the work is done by the adapter.
        return null;
    }

    @Override
    public void initView(View view) {
        // The adapter gets ll_no_task so it can switch the empty-list placeholder itself.
        adapter = new VODUploadAdapter(getContext(), ll_no_task);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(adapter);
        adapter.refreshData();
        btn_delete.setOnClickListener(this::onDeleteClick);
        btn_re_upload.setOnClickListener(this::onReUploadClick);
        iv_check.setOnCheckedChangeListener(this::onCheckedChanged);
        // Guarded because initView can run again for the same instance while it is still
        // registered, and EventBus throws on a duplicate registration.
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
        // Progress events arrive on the main thread, so the adapter can touch views directly.
        adapter.updateProgress(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume as well as in initView, so the list picks up changes made
        // while the fragment was hidden.
        adapter.refreshData();
    }
}
