/*
 * Shows unfinished short-video downloads through an UnfinishedDownloadPresenter, reusing the
 * select-mode toolbar and bottom bar of the finished-downloads screen. The toolbar subtitle swaps
 * between enter and exit listeners, and both write the shared static AppConstants.photoSelectMode
 * flag. Unlike that screen, select mode here only shows or hides the bottom bar, with no divider
 * line and no presenter flags.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.UnfinishedDownloadPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.SwipeItemLayout;

public class ShortVideoDownloadingActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.ll_down_mode)
    LinearLayout llDownMode;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_downloading;
    }

    @Override
    public void initListener() {
        tvSelect.setOnClickListener(this::onSelectClick);
        tvSave.setOnClickListener(this::onSaveClick);
    }

    /**
     * The class extends BaseActivity without type arguments, so presenter is cast to reach
     * loadUnfinishedVideos. The cast holds because createPresenter returns that type.
     */
    @Override
    public void initData() {
        ((UnfinishedDownloadPresenter) presenter).loadUnfinishedVideos();
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.offline_cache));
        // exitSelectMode touches llDownMode, so it must run after view binding. It sets the edit
        // subtitle and hides the bottom bar.
        exitSelectMode();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycleView.setLoadMoreEnable(false);
    }

    @Override
    protected UnfinishedDownloadPresenter createPresenter() {
        return new UnfinishedDownloadPresenter(this);
    }

    private void onSubtitleEditClick(View view) {
        enterSelectMode();
    }

    private void onSubtitleCancelClick(View view) {
        exitSelectMode();
    }

    //    全选
    private void onSelectClick(View view) {
        toggleSelectAll(view);
    }

    //    删除
    private void onSaveClick(View view) {
        onDeleteClick(view);
    }

    private void onDeleteClick(View view) {
        exitSelectMode();
    }

    /**
     * The button's text is the state: the select-all text switches to the cancel text, and
     * anything else switches back.
     */
    private void toggleSelectAll(View view) {
        TextView tv = (TextView) view;
        if (tv.getText().equals("全选")) {
            tv.setText("取消全选");
            selectAll();
        } else {
            tv.setText("全选");
            deselectAll();
        }
    }

    private void selectAll() {
    }

    private void deselectAll() {
    }

    public void enterSelectMode() {
        AppConstants.photoSelectMode = true;
        setToolbarSubTitle("取消");
        tvSelect.setText("全选");
        tvSave.setText("删除");

        setToolbarSubTitleClickListener(this::onSubtitleCancelClick);
        llDownMode.setVisibility(View.VISIBLE);
    }

    public void exitSelectMode() {
        AppConstants.photoSelectMode = false;
        setToolbarSubTitle("编辑");

        setToolbarSubTitleClickListener(this::onSubtitleEditClick);
        llDownMode.setVisibility(View.GONE);
    }
}
