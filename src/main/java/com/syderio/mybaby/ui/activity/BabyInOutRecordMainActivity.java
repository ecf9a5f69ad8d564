/*
 * Shows a paged, pull-to-refresh list whose loading is handled entirely by
 * BabyInOutRecordPresenter. The activity wires the swipe gesture to refresh, the list's load-more
 * to loadNextPage, and the toolbar's right button to a search over the base screen's start and end
 * dates. initData triggers the first load with true. The presenter reaches the views back through
 * the RefreshHeaderImageViews getters at the end of the class.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RefreshHeaderImageViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.BabyInOutRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 进退学审核记录
 */

public class BabyInOutRecordMainActivity extends BaseActivity<RefreshHeaderImageViews, BabyInOutRecordPresenter>implements RefreshHeaderImageViews {

    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.image_view)
    AppCompatImageView imageView;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.view_line)
    View view_line;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_in_out_record_main;
    }

    @Override
    protected BabyInOutRecordPresenter createPresenter() {
        // The presenter receives this activity as its view, which is how it later reads the list,
        // spinner, image, text and line views.
        return new BabyInOutRecordPresenter(this);
    }

    @Override
    public void initData() {
        // Only the first load passes true; later loads go through refresh, loadNextPage or search
        // instead.
        presenter.loadRecords(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.in_out_record));
        setRightIcon(R.drawable.baby_in_out_record_main_res);
        // The right title button searches with the start and end dates held by the base screen.
        setToolbarRightAction(true, v->onTopButtonClick(v));

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE); //设置进度条的样式
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        // Scrolling to the end asks the presenter for the next page; the presenter decides whether
        // one exists.
        recycleView.setOnLoadMoreListener(()->onLoadMore());

        // The same footer layout resource is also used by BabyMessageActivity.
        recycleView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
    }

    private void onLoadMore(){
        presenter.loadNextPage();
    }

    private void onTopButtonClick(View view){
        presenter.search(getStartDate(), getEndDate());
    }

    private void onRefreshData(){
        presenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a fixed scene id on every resume, so reports raised while this
        // screen is in front carry it.
        CrashReport.setUserSceneTag(this, 160632);

    }

    @Override
    public View getView() {
        // getView is answered with view_line, not the whole content view.
        return view_line;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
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
}
