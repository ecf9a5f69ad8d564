/*
 * Shows a list of notice messages with swipe-to-refresh and a RefreshRecyclerView that asks for
 * more rows at its end. NoticeMessagePresenter does the loading through the RefreshBasicViews
 * getters. This fragment only sends refresh, load-more and one EventBus message on to the
 * presenter.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.contract.RefreshBasicViews;
import com.syderio.mybaby.ui.activity.NoticeMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.NoticeMessagePresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeMessageFragment extends BaseFragment<RefreshBasicViews, NoticeMessagePresenter>
        implements RefreshBasicViews {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
     RefreshRecyclerView refreshRecyclerView;

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The two listeners call private methods so each gesture maps to one presenter call.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMoreRequested());

        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);

        // Guards against EventBus's error on registering twice when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onRefreshRequested() {
        presenter.refresh();
    }

    private void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_notice_message;
    }

    @Override
    protected NoticeMessagePresenter createPresenter() {
        // getContext() is cast to NoticeMessageMainActivity, so hosting this fragment in any other
        // activity fails with a ClassCastException.
        return new NoticeMessagePresenter((NoticeMessageMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMessageLoadNextFragment event) {
        //刷新
        if(event.getMessage() == 0){
            presenter.requestRecords(false);
        }
    }
}
