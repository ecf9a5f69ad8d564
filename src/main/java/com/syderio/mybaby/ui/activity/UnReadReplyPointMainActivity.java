package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.SmartImageViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ReplyPointPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 未查看的点赞 回复列表
 */
public class UnReadReplyPointMainActivity extends BaseActivity<SmartImageViews, ReplyPointPresenter> implements SmartImageViews {
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * 0 selects the comment list and any other value the like list. initViews reads it from the
     * intent, and every load and clear call passes it on.
     */
    private int noticeType;

    @Override
    public void loadData() {
        // 加载第一页数据
        presenter.loadReplyPoints(true,noticeType);
    }

    @Override
    public void initListeners() {
        // 刷新&加载事件
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout fRefreshLayout) {
                // 下拉刷新
                presenter.reloadFirstPage();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout fRefreshLayout) {
                // 上拉加载更多
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void initViews() {
        // 获取传递的通知类型（评论/赞）
        noticeType = getIntent().getIntExtra("noticeType",0);
        // Any nonzero noticeType, not just one specific value, gets the like title, text and
        // image.
        setToolbarTitle(noticeType == 0 ? "评论" : "赞");
        tv_no.setText(noticeType == 0 ? "暂时还没有评论哦~" : "暂时还没收到赞哦~");
        iv_no_msg.setImageResource(noticeType == 0 ? R.drawable.un_read_reply_point_main_res_2 : R.drawable.un_read_reply_point_main_res);

        setToolbarSubTitle("清空");
        setToolbarSubTitleClickListener(view -> onClearClick(view));

        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK on every back press, whether or not anything was cleared.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_read_reply_point_main;
    }

    /**
     * 返回刷新视图
     */
    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * 返回列表
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    /**
     * 返回无数据时的图片
     */
    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    /**
     * 返回提示文字
     */
    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    protected ReplyPointPresenter createPresenter() {
        return new ReplyPointPresenter(this);
    }

    private void onClearClick(View view) {
        // Clearing needs confirmation. Both buttons dismiss the dialog, but only confirm calls
        // clearReplies, using the current noticeType.
        showTwoButtonDialog("确定清空当前数据？", "确定", "取消", this::onClearConfirm, this::onClearCancel);
    }

    private void onClearConfirm(View view) {
        dismissDialog();
        presenter.clearReplies(noticeType);
    }

    private void onClearCancel(View view) {
        dismissDialog();
    }
}
