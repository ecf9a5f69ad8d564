/*
 * Shows class messages in a list with pull-to-refresh and load-more paging, loaded by the
 * presenter through the views it gets from the getters. loadData asks for the first load, a pull
 * calls refresh and a load-more request calls loadNextPage. The screen listens on the event bus
 * from initViews until onDestroy for read notices about a message. It posts a "finished" event
 * each time it stops.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.RefreshImageViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ClassMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassMessageActivity extends BaseActivity<RefreshImageViews, ClassMessagePresenter>
        implements RefreshImageViews {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv)
    ImageView imageView;
    @BindView(R.id.tv)
    TextView textView;

    @Override
    protected ClassMessagePresenter createPresenter() {
        return new ClassMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_message;
    }

    @Override
    public void loadData() {
        presenter.fetchMessages(true);
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequest);
        // Load-more requests go to loadNextPage, and view_loading is set as the list footer.
        recycleView.setOnLoadMoreListener(this::onLoadMoreRequest);
        recycleView.setFooterResource(R.layout.view_loading);
    }

    @Override
    public void initViews() {
        // Registering in initViews rather than onStart keeps the subscription alive until
        // onDestroy, through stopped periods too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolbarTitle(getResources().getString(R.string.class_message));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onRefreshRequest() {
        presenter.refresh();
    }

    private void onLoadMoreRequest() {
        presenter.loadNextPage();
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
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only "readedSystemMessage" is acted on, and the presenter marks that message id read.
        // The "finished" event this screen posts in onStop is ignored here.
        if (event.getMessage().equals("readedSystemMessage")) {
            presenter.markMessageRead(event.getMessageId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop posts MessageFinishedEvent("finished") to the other subscribers, even if the
        // activity later comes back.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
