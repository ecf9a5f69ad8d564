/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, leaving all loading to
 * its presenter. The presenter reaches the list, refresh layout, image and text views through the
 * four getters. From initViews until onDestroy the screen listens on the default event bus for
 * read notices and marks the named message read. It posts a finished event whenever it stops.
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
import com.syderio.mybaby.contract.ImageRefreshViews2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MessageListPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageActivity extends BaseActivity<ImageRefreshViews2, MessageListPresenter> implements ImageRefreshViews2 {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh reloads the first page, and reaching the end of the list asks for the
        // next page.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        recycleView.setOnLoadMoreListener(this::onLoadMoreRequested);
        recycleView.setFooterResource(R.layout.view_footer);
    }

    private void onRefreshRequested() {
        presenter.reloadFirstPage();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    public void initData() {
        presenter.loadMessages(true);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, where the isRegistered check avoids
        // unregistering a subscriber that is not registered.
        EventBus.getDefault().register(this);
        setToolbarTitle(getResources().getString(R.string.system_message_title));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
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
        // Only the readedSystemMessage text triggers a mark-read for the event's message id. Other
        // events are ignored, including the finished event this screen posts.
        if (event.getMessage().equals("readedSystemMessage")) {
            presenter.markMessageRead(event.getMessageId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, including going to the background, not only when the screen
        // closes.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
    }
}
