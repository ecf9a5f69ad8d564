/*
 * Shows a paged, pull-to-refresh list whose first load, refresh and next-page requests are all
 * delegated to MessageRecordPresenter2. The presenter reads the views back through the
 * RefreshAvatarViews getters. initData starts the first load with true, the swipe gesture calls
 * refresh, and the list's load-more calls loadNextPage. Each time the screen stops, it posts a
 * MessageFinishedEvent on the default EventBus.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.RefreshAvatarViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MessageRecordPresenter2;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 家长通知
 */

public class BabyMessageActivity extends BaseActivity<RefreshAvatarViews, MessageRecordPresenter2> implements RefreshAvatarViews{
    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.text_view)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_message;
    }

    @Override
    protected MessageRecordPresenter2 createPresenter() {
        // The presenter is handed this activity as its view and reaches the list, spinner, image
        // and text through the getters below.
        return new MessageRecordPresenter2(this);
    }

    @Override
    public void initData() {
        presenter.loadRecords(true);
    }

    @Override
    public void initListener() {
        // Listeners and the footer are set here in initListener, while the layout manager is set
        // in initView.
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE); //设置进度条的样式
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        recycleView.setOnLoadMoreListener(()->onLoadMore());
        // This is the same footer layout the entry and exit record screen uses.
        recycleView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.baby_message));

        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onLoadMore(){
        presenter.loadNextPage();
    }

    private void onRefreshData(){
        presenter.refresh();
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
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, which covers going to the background as well as finishing, so
        // subscribers receive it each time the screen leaves view.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
