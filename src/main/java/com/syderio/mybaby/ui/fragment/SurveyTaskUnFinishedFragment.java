/*
 * Shows the unfinished survey tasks in a list with pull-to-refresh and load-more paging, and hands
 * all loading to SurveyTaskPresenter4. The fragment gives the presenter its swipe layout,
 * recycler, empty-state image and empty-state text through the RefreshTitleViews getters, so the
 * presenter updates those views. initView wires both gestures, starts the first load and registers
 * on the default EventBus. A MessageFinishedEvent with the matching message reloads the list in
 * the same way a pull-down does.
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
import com.syderio.mybaby.contract.RefreshTitleViews;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.SurveyTaskPresenter4;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调查任务 未完成
 */
public class SurveyTaskUnFinishedFragment extends BaseFragment<RefreshTitleViews, SurveyTaskPresenter4> implements RefreshTitleViews {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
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
    protected int getLayoutId() {
        return R.layout.fragment_survey_task_un_finished;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull-down and a finish event both call loadTasks(false); only the first load in
        // initView passes true.
        swipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(true);
        // Reaching the list end asks the presenter for the next page instead of reloading from the
        // start.
        refreshRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
        // The first load runs before the empty-state text is set and before EventBus registration,
        // so no finish event can reload during this call.
        presenter.loadTasks(true);
        tv_no.setText("宝贝还没有任务哦~");
        EventBus.getDefault().register(this);
    }

    private void onPullRefresh() {
        presenter.loadTasks(false);
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    protected SurveyTaskPresenter4 createPresenter() {
        // The host context must be a SurveyTaskRecycleViewMainActivity, or this cast throws a
        // ClassCastException when the presenter is created.
        return new SurveyTaskPresenter4((SurveyTaskRecycleViewMainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        // The isRegistered check lets unregister run only for an instance that initView
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Only this exact message string triggers a reload, and getMessage() must not return null
        // or equals throws a NullPointerException.
        if (event.getMessage().equals("finished_survey_task_unfinished")) {
            presenter.loadTasks(false);
        }
    }
}
