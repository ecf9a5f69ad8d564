/*
 * Lists approval messages from an ApproveMessagePresenter2 with pull-to-refresh and a load-more
 * footer. Pull-down calls refresh and reaching the list end calls loadNextPage. Records are also
 * requested through requestMessageRecords(false) when a MessageEventMessageLoadNextFragment
 * carrying 0 arrives on the default EventBus. The fragment listens for it between setupViews and
 * onDestroy.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshPlainListViews;
import com.syderio.mybaby.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.mybaby.ui.activity.ApproveMessageMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.ApproveMessagePresenter2;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveStudentMessageFragment extends BaseFragment<RefreshPlainListViews, ApproveMessagePresenter2> implements RefreshPlainListViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        refreshRecyclerView.setFooterResource(R.layout.loadmore_footerview);

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected ApproveMessagePresenter2 createPresenter() {
        // Requires an ApproveMessageMainActivity host; any other host makes the cast throw.
        return new ApproveMessagePresenter2((ApproveMessageMainActivity) getContext());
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
        // The message is compared with == against 0, so only that value starts loading; any other
        // value, for example 1, is ignored here.
        if (event.getMessage() == 0) {
            //触发子fragment的加载
            presenter.requestMessageRecords(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.approve_student_message_fragment;
    }
}
