/*
 * Shows a list of payment records that can be refreshed and paged, and passes each user action to
 * PaymentRecordPresenter. A swipe calls refreshOrders, reaching the end of the list calls
 * loadMoreOrders, and loadData makes the first request with requestOrders(true). From onStart the
 * fragment is registered on the default EventBus. MessageEvent codes 1094 and 1095 make it request
 * the list again, or load only if the list is empty. The presenter is built from the host context,
 * so the fragment must sit in a PaymentRecordsMainActivity.
 */
package com.syderio.mybaby.ui.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.RefreshOnlyViews4;
import com.syderio.mybaby.ui.activity.PaymentRecordsMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.PaymentRecordPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayRecordFragment extends BaseFragment<RefreshOnlyViews4, PaymentRecordPresenter> implements RefreshOnlyViews4 {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;


    private void onRefresh() {
        mPresenter.refreshOrders();
    }

    private void onLoadMore() {
        mPresenter.loadMoreOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_record;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected PaymentRecordPresenter createPresenter() {
        // The cast throws ClassCastException if the fragment is attached to any other host.
        return new PaymentRecordPresenter((PaymentRecordsMainActivity) getContext());
    }

    @Override
    public void loadData() {
        mPresenter.requestOrders(true);
    }

    @Override
    public void setupViews() {
        this.swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        this.swipeRefreshLayout.setOnRefreshListener(() -> PayRecordFragment.this.onRefresh());
        // The footer layout set below is what RefreshRecyclerView shows at the end of the list
        // while paging.
        this.refreshRecyclerView.setOnLoadMoreListener(() -> onLoadMore());
        this.refreshRecyclerView.setFooterResource(R.layout.activity_baby_in_out_record_main_2);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after super.initView, so the bound RefreshRecyclerView field is expected to be set
        // by then.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registration happens in onStart but removal only here, so events still arrive while the
        // fragment is stopped. The check pairs with the one in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the presenter calls run on the UI thread. Codes other than
     * 1094 and 1095 are ignored, and the null checks skip events that arrive before a presenter
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 1094) {
            if (mPresenter != null) {
                mPresenter.requestOrders(true);
            }
        } else if (event.getMessage() == 1095) {
            if (mPresenter != null) {
                mPresenter.loadOrdersIfEmpty();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Without this check, a second onStart would register again, and EventBus rejects a double
        // registration with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
