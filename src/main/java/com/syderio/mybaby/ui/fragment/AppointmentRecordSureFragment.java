/*
 * Lists appointment records with pull-to-refresh and a load-more footer, driven by an
 * AppointmentRecordPresenter. setupViews wires pull-down to the presenter's refresh and reaching
 * the list end to loadMore, then registers the fragment on the default EventBus. onDestroy
 * unregisters it. While registered, a MessageFinishedEvent whose message is
 * finished_appointment_record triggers a refresh on the main thread.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshFooterViews;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.AppointmentRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentRecordSureFragment extends BaseFragment<RefreshFooterViews, AppointmentRecordPresenter> implements RefreshFooterViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadMore();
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

        // The check keeps a repeated setupViews call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    protected AppointmentRecordPresenter createPresenter() {
        // The host must be an AppointmentRecordMainActivity, since getContext returns the host
        // activity of an attached fragment; any other host throws ClassCastException.
        return new AppointmentRecordPresenter((AppointmentRecordMainActivity) getContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep a reference to the destroyed fragment and
        // keep delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Compares on event.getMessage(), so a null message throws NullPointerException; any other
        // text is ignored.
        if (event.getMessage().equals("finished_appointment_record")) {
            presenter.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.appointment_record_fragment;
    }
}
