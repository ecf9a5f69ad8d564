/*
 * Shows completed survey tasks in a paged list backed by SurveyTaskCompletedPresenter. It uses a
 * SwipeRefreshLayout for pulls, a RefreshRecyclerView for load-more, and an image and label for
 * the empty state. initData requests nothing, so the fragment starts a load only when the user
 * pulls, reaches the end of the list, or a "completed_survey_task_finished" MessageFinishedEvent
 * arrives. initView wires these paths and subscribes to EventBus, and onDestroy unsubscribes. The
 * getters expose the views through RefreshRecyclerViews.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.contract.RefreshRecyclerViews;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SurveyTaskCompletedPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskCompletedFragment
        extends BaseFragment<RefreshRecyclerViews, SurveyTaskCompletedPresenter> implements RefreshRecyclerViews {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_survey_task;
    }

    /**
     * Left empty, so no request is made from here when the fragment starts.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is switched on explicitly before the listener is attached.
        refreshRecyclerView.setLoadMoreEnable(true);
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.footer);
        // EventBus throws on a second registration, so the check protects a repeated initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the empty-state label's fixed text once, during view setup.
        tv_no.setText("宝贝还没有已完成的任务哦~");
    }

    @Override
    protected SurveyTaskCompletedPresenter createPresenter() {
        // The host must be a SurveyTaskRecycleViewMainActivity, or this cast throws
        // ClassCastException.
        return new SurveyTaskCompletedPresenter((SurveyTaskRecycleViewMainActivity) getContext());
    }

    private void refreshData() {
        // A pull-to-refresh makes the same loadTasks(false) call as the completion event below, so
        // both reload the list the same way.
        presenter.loadTasks(false);
    }

    private void loadMoreData() {
        // Reaching the end of the list hands paging to the presenter.
        presenter.loadNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent messageEvent) {
        // Only this exact message reloads the list; events for other screens are ignored.
        if (messageEvent.getMessage().equals("completed_survey_task_finished")) {
            presenter.loadTasks(false);
        }
    }
}
