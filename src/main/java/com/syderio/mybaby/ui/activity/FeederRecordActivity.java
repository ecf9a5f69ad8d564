/*
 * Shows the pickup records for one child as a paged list loaded by the presenter. initData picks
 * the child id from the extra JSON when it is present, otherwise from the saved default child, and
 * starts the first load. Pull-to-refresh, scroll-to-end and the toolbar query icon each call the
 * presenter, and the query passes the start and end dates from getStartDate and getEndDate.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ImageRefreshViews5;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeederRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：接送记录
 */
public class FeederRecordActivity extends BaseActivity<ImageRefreshViews5, FeederRecordPresenter>
        implements ImageRefreshViews5 {

    @BindView(R.id.refresh_listview) RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_datagram) ImageView imageView;
    @BindView(R.id.no_datatext) TextView textView;

    /**
     * Child id passed to every loadRecords call; it can stay null when neither the JSON nor the
     * intent yields one.
     */
    String studentId;

    @Override
    protected int getLayoutId() { return R.layout.activity_feeder_record; }

    @Override
    protected FeederRecordPresenter createPresenter() { return new FeederRecordPresenter(this); }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() { return recycleView; }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() { return swipeRefreshLayout; }

    @Override
    public ImageView getImageView() { return imageView; }

    @Override
    public TextView getTextView() { return textView; }

    /**
     * Example: extra JSON carrying a studentid key overrides the saved defaultBabyID, while JSON
     * without the key falls back to the default.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                studentId = SPUtils.getInstance().getString("defaultBabyID");
                if (jsonObject.has("studentid"))
                    studentId = jsonObject.getString("studentid");
            } catch (JSONException e1) { }
        } else if (intent != null) {
            studentId = SPUtils.getInstance().getString("defaultBabyID");
        }

        mPresenter.loadRecords(true, studentId);
    }

    @Override
    public void bindListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        recycleView.setFooterResource(R.layout.load_more_footer);
    }

    @Override
    public void initViews() {
        setToolbarTitle(getResources().getString(R.string.feeder_record));
        // The right-hand icon starts a search over the selected date range.
        setRightIcon(R.drawable.ic_query);
        setToolbarRightAction(true, view -> onQueryClick(view));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onQueryClick(View view) { mPresenter.searchByDate(getStartDate(), getEndDate()); }

    private void onRefresh() { mPresenter.refresh(); }

    private void onLoadMore() { mPresenter.loadNextPage(); }

    @Override
    protected void onResume() {
        super.onResume();
        // The crash-report scene tag is set on every resume, the same way FeederAddNewActivity
        // does it.
        CrashReport.setUserSceneTag(this, 160625);
    }
}
