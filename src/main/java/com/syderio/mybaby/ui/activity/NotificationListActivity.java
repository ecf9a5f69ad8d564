package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RecyclerRefreshDetailViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MessageListPresenter2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class NotificationListActivity extends BaseActivity<RecyclerRefreshDetailViews, MessageListPresenter2> implements RecyclerRefreshDetailViews {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    private int noticeType = 0;

    private void onSubtitleClick(View view) {
        mPresenter.toggleFilter();
    }

    @Override
    protected MessageListPresenter2 createPresenter() {
        return new MessageListPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_message_list;
    }

    @Override
    public void loadData() {
        mPresenter.loadRecords(true, noticeType);
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull-down refresh
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            // load next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }

    @Override
    public void initView() {
        setToolbarSubTitle("只看未读");
        setToolbarSubTitleClickListener(view -> onSubtitleClick(view));

        noticeType = getIntent().getIntExtra("noticeType", 0);

        if (noticeType == 1) {
            setToolbarTitle(getResources().getString(R.string.notice_s));
            textView.setText("暂时还没有校园公告哦~");
        } else if (noticeType == 2) {
            setToolbarTitle(getResources().getString(R.string.notice_c));
            textView.setText("暂时还没有班级通知哦~");
        } else if (noticeType == 3) {
            setToolbarTitle(getResources().getString(R.string.notice_bulletin));
            textView.setText("暂时还没有系统通知哦~");
        } else if (noticeType == 4) {
            setToolbarTitle(getResources().getString(R.string.notice_bobo));
            textView.setText("暂时还没有葱米信息哦~");
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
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
    public TextView getSecondTextView() {
        return mToolbarSubTitle;
    }
}
