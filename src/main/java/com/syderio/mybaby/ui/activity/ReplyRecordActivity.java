/*
 * Shows the list of reply records with pull-to-refresh and hands all loading to a
 * ReplyRecordPresenter. The activity supplies its layout and presenter and wires the swipe
 * gesture. Through the RefreshImageHeaderViews getters it exposes its list, refresh layout,
 * empty-state image and text, and a divider view, so the presenter can fill or hide them. The
 * first load and a swipe refresh both call loadReplyRecords; they differ only in the flag passed.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshImageHeaderViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ReplyRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 回复记录主界面
 */

public class ReplyRecordActivity extends BaseActivity<RefreshImageHeaderViews, ReplyRecordPresenter> implements RefreshImageHeaderViews {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.iv_no_msg)
    AppCompatImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;
    @BindView(R.id.view_line)
    View view_line;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_record;
    }

    @Override
    protected ReplyRecordPresenter createPresenter() {
        return new ReplyRecordPresenter(this);
    }

    //刷新请求网络
    private void onRefresh() {
        // Passes false, while loadData passes true; that flag is the only difference between the
        // swipe path and the first load.
        presenter.loadReplyRecords(false);
    }

    @Override
    public void loadData() {
        presenter.loadReplyRecords(true);
    }

    //初始化刷新控件
    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Each pull gesture calls the private onRefresh, which asks the presenter to load again.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.recycle_record));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging is turned off, so the list changes only when reloaded, never by extending at the
        // bottom.
        recyclerView.setLoadMoreEnable(false);
    }

    @Override
    public View getView() {
        // The divider line is the view the presenter receives through this interface method.
        return view_line;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public AppCompatImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    /**
     * 腾讯bugly统计分析
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a fixed scene number on every resume, so the tag follows this
        // screen whenever it returns to the foreground.
        CrashReport.setUserSceneTag(this, 160624);
    }

}
