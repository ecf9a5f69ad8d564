/*
 * Lists appointment records from an AppointmentRecordPresenter2 with pull-to-refresh and a
 * load-more footer, using the same layout as AppointmentRecordSureFragment. Pull-down calls
 * reload, reaching the list end calls loadNextPage, and loadData calls requestAppointments(false).
 * Unlike AppointmentRecordSureFragment, it does not register on EventBus, so only these calls
 * update it.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.RefreshFooterLayoutViews;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.AppointmentRecordPresenter2;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class AppointmentRecordUnSureFragment extends BaseFragment<RefreshFooterLayoutViews, AppointmentRecordPresenter2> implements RefreshFooterLayoutViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private void onRefresh() {
        presenter.reload();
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
    public void loadData() {
        presenter.requestAppointments(false);
    }

    @Override
    public void setupViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        // The footer layout is shared with the other record lists, so changing loadmore_footerview
        // changes them too.
        refreshRecyclerView.setFooterResource(R.layout.loadmore_footerview);

    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    protected AppointmentRecordPresenter2 createPresenter() {
        // Casting getContext requires the host to be an AppointmentRecordMainActivity; another
        // host throws ClassCastException.
        return new AppointmentRecordPresenter2((AppointmentRecordMainActivity) getContext());
    }

    @Override
    protected int getLayoutId() {
        // Shares appointment_record_fragment with AppointmentRecordSureFragment, so both bindings
        // look up the same three ids.
        return R.layout.appointment_record_fragment;
    }
}
