/*
 * Shows the user's mailbox as a paged list, with the presenter doing the loading. Pull-to-refresh
 * and scroll-to-end are handed to the presenter's refresh and loadMore. The getters give the
 * presenter the list, refresh layout and empty-state image and text. Each time the screen stops it
 * posts a MessageFinishedEvent on the default EventBus.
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
import com.syderio.mybaby.contract.ImageRefreshViews3;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeederMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：我的信箱
 */
public class FeederMessageActivity extends BaseActivity<ImageRefreshViews3, FeederMessagePresenter>
        implements ImageRefreshViews3 {

    @BindView(R.id.refresh_listview) RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_datagram) ImageView imageView;
    @BindView(R.id.no_datatext) TextView textView;

    @Override
    protected int getLayoutId() { return R.layout.activity_message; }

    @Override
    protected FeederMessagePresenter createPresenter() { return new FeederMessagePresenter(this); }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() { return recycleView; }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() { return swipeRefreshLayout; }

    @Override
    public ImageView getImageView() { return imageView; }

    @Override
    public TextView getTextView() { return textView; }

    /**
     * true is passed for the first load, the same flag FeederRecordActivity uses for its first
     * load.
     */
    @Override
    public void initData() { mPresenter.requestMessages(true); }

    @Override
    public void bindListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        // The footer layout is shown while the next page loads.
        recycleView.setFooterResource(R.layout.load_more_footer);
    }

    @Override
    public void initViews() {
        setToolbarTitle(getResources().getString(R.string.my_message));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onRefresh() { mPresenter.refresh(); }

    private void onLoadMore() { mPresenter.loadMore(); }

    /**
     * onStop runs on every move to the background, not only on finish, so subscribers may get this
     * event more than once.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
