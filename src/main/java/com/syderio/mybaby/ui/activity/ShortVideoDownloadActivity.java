/*
 * Lists downloaded short videos in a RefreshRecyclerView fed by a DownloadedVideoPresenter, with a
 * select mode for bulk deletion. The toolbar subtitle switches between entering and leaving select
 * mode by replacing its own click listener, while the bottom bar offers select-all and delete.
 * Entering and leaving also write the app-wide static AppConstants.photoSelectMode flag, so any
 * screen reading that field sees the change. Tapping the downloading row opens
 * ShortVideoDownloadingActivity.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.RecyclerHolder;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.DownloadedVideoPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.SwipeItemLayout;
import com.alvelia.app.avlibrary.R;

public class ShortVideoDownloadActivity extends BaseActivity<RecyclerHolder, DownloadedVideoPresenter> implements RecyclerHolder {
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
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.rl)
    RelativeLayout relativeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video_download;
    }

    @Override
    public void initListener() {
        tvSelect.setOnClickListener(this::onSelectClick);
        tvSave.setOnClickListener(this::onSaveClick);
        relativeLayout.setOnClickListener(this::onDownloadingClick);
    }

    @Override
    public void initData() {
        presenter.loadData(true);
        // Loading is requested first, then the screen starts in normal mode: edit subtitle, bottom
        // bar and divider hidden, and both presenter flags set false.
        exitSelectMode();
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.offline_cache));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycleView.setLoadMoreEnable(false);
    }

    @Override
    protected DownloadedVideoPresenter createPresenter() {
        return new DownloadedVideoPresenter(this);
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

    /**
     * Deletes through the presenter first, then leaves select mode, which resets setSelectAll and
     * setEditMode to false.
     */
    private void onDeleteClick(View view) {
        presenter.deleteSelected();
        exitSelectMode();
    }

    private void onDownloadingClick(View view) {
        openActivity(ShortVideoDownloadingActivity.class);
    }

    /**
     * The label doubles as the state. When it reads the select-all text, a click switches it to
     * the cancel text and calls selectAll. Any other text takes the deselect path. enterSelectMode
     * resets it to the select-all text.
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

    /**
     * Select-all here drives the presenter's setEditMode, while entering select mode drives
     * setSelectAll.
     */
    private void selectAll() {
        presenter.setEditMode(true);
    }

    private void deselectAll() {
        presenter.setEditMode(false);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    public void enterSelectMode() {
        AppConstants.photoSelectMode = true;
        setToolbarSubTitle("取消");
        tvSelect.setText("全选");
        tvSave.setText("删除");

        setToolbarSubTitleClickListener(this::onSubtitleCancelClick);
        llDownMode.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        presenter.setSelectAll(true);
    }

    public void exitSelectMode() {
        AppConstants.photoSelectMode = false;
        setToolbarSubTitle("编辑");

        setToolbarSubTitleClickListener(this::onSubtitleEditClick);
        llDownMode.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        // Also routes through deselectAll, so both presenter flags end false after leaving select
        // mode.
        presenter.setSelectAll(false);
        deselectAll();
    }
}
