/*
 * Shows the confirmed medicine feed records as a paged list with pull-to-refresh, and hands all
 * loading to a MedicineFeedRecordPresenter built on the hosting activity. A swipe calls
 * presenter.refresh, and reaching the end of the list calls loadNextPage. A MessageFinishedEvent
 * delivered on the main thread with the message "finished_medicine_record" triggers another
 * refresh, so the list follows changes made elsewhere. The event bus registration made in
 * setupViews is undone in onDestroy, so events stop reaching the fragment once it is destroyed.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.mvp.contract.MedicineFeedRecordSureView;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.MedicineFeedRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineFeedRecordSureFragment extends BaseFragment<MedicineFeedRecordSureView, MedicineFeedRecordPresenter> implements MedicineFeedRecordSureView {

    @BindView(R.id.swiperefreshlayout_main)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    private void refreshData() {
        presenter.refresh();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // setupViews call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public LinearLayout getEmptyView() {
        return ll_no_data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_feed_record_sure;
    }

    @Override
    protected MedicineFeedRecordPresenter createPresenter() {
        // The cast ties this fragment to MedicineFeedRecordActivity; hosting it in any other
        // activity fails here with a ClassCastException.
        return new MedicineFeedRecordPresenter((MedicineFeedRecordActivity) getContext());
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
        // The match is exact and case-sensitive, and every other MessageFinishedEvent is ignored.
        if (messageEvent.getMessage().equals("finished_medicine_record")) {
            presenter.refresh();
        }
    }
}
