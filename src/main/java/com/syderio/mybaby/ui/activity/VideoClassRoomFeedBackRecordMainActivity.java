/*
 * Shows a paged list of feedback records. The base activity builds a FeedbackLogPresenter over
 * this view, and the presenter reaches the list, the refresh layout and the empty-state image and
 * text only through the four getters. initViews wires the refresh layout so that pulling down
 * calls reload and reaching the bottom calls loadNextPage, while loadData only turns on the
 * presenter's loading indicator. The four view fields are set by
 * VideoClassRoomFeedBackRecordMainActivity_ViewBinding from the inflated layout.
 */
package com.syderio.mybaby.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.ImageRefreshViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeedbackLogPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lists video classroom feedback records with pull-to-refresh and load-more.
 */
public class VideoClassRoomFeedBackRecordMainActivity extends BaseActivity<ImageRefreshViews, FeedbackLogPresenter> implements ImageRefreshViews {
    /**
     * The refresh layout is bound from the right_title id; its type must match RefreshLayout or binding
     * fails at startup.
     */
    @BindView(R.id.right_title)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.common_recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.img_tip)
    ImageView imageView;
    @BindView(R.id.txt_tip)
    TextView textView;
    @Override
    protected FeedbackLogPresenter createPresenter() {
        return new FeedbackLogPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain right_title, common_recycle_view, img_tip and txt_tip, because
        // the binding requires every one of them.
        return R.layout.activity_common_list;
    }

    @Override
    public void loadData() {
        // No fetch is started here, only the presenter's loading state is switched on.
        presenter.setLoadingVisible(true);
    }

    @Override
    public void initViews() {
        setToolbarTitle("反馈记录");
        // With auto load-more on, reaching the end of the list fires onLoadMore without an extra
        // pull gesture.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        // A RecyclerView with no layout manager lays out no items, so this must be set before any
        // adapter content can show.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts the list from its first page.
                presenter.reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more gesture asks the presenter for the page after the last one
                // loaded.
                presenter.loadNextPage();
            }
        });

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
}
