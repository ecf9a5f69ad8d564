/*
 * Shows finished survey tasks in a paged list backed by SurveyTaskFinishedPresenter. It uses a
 * SwipeRefreshLayout for pulls, a RefreshRecyclerView for load-more, and an image and label for
 * the empty state. It uses the same layout as the completed-task list. Loads start from a pull
 * (requestTasks(false)), from reaching the end of the list (loadMore), or from a
 * "finished_survey_task_finished" MessageFinishedEvent. initView wires these paths and subscribes
 * to EventBus, and onDestroy unsubscribes. The getters expose the views through
 * RefreshRecyclerListViews.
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
import com.syderio.mybaby.contract.RefreshRecyclerListViews;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SurveyTaskFinishedPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyTaskFinishedFragment
        extends BaseFragment<RefreshRecyclerListViews, SurveyTaskFinishedPresenter> implements RefreshRecyclerListViews {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    public RefreshRecyclerView getRecyclerView() {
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

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);// 下拉刷新
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more must be enabled here before the listener can fire.
        refreshRecyclerView.setLoadMoreEnable(true);
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);// 加载更多
        refreshRecyclerView.setFooterResource(R.layout.footer);
        // Registering twice with EventBus throws, so the check makes a repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the empty-state label's fixed text once, when the view is set up.
        tv_no.setText("宝贝还没有已结束的任务哦~");
    }

    @Override
    protected SurveyTaskFinishedPresenter createPresenter() {
        // The cast makes SurveyTaskRecycleViewMainActivity the only host this fragment accepts;
        // any other host throws ClassCastException.
        return new SurveyTaskFinishedPresenter((SurveyTaskRecycleViewMainActivity) getContext());
    }

    private void refreshData() {// 刷新
        // Uses the same requestTasks(false) call as the event handler, so a pull and a broadcast
        // reload the list the same way.
        presenter.requestTasks(false);
    }

    private void loadMoreData() {// 加载
        presenter.loadMore();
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
        // Any other message string is ignored, so this list reloads only on its own event.
        if (messageEvent.getMessage().equals("finished_survey_task_finished")) {
            presenter.requestTasks(false);
        }
    }
}
