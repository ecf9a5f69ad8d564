/*
 * Order history screen that passes its views to MyOrderLogsPresenter, which loads the orders and
 * drives the list. The activity sets the title and the initial label and asks for a full refresh
 * when it starts. It refreshes again after a matching activity result and passes taps on the arrow
 * row to the presenter.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.SwipeTextViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MyOrderLogsPresenter;

/**
 * Implements SwipeTextViews so the presenter can reach the refresh layout, list, label and empty
 * view through the getters below.
 */
public class MyOrderLogsActivity extends BaseActivity<SwipeTextViews, MyOrderLogsPresenter> implements SwipeTextViews {


    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.list)
    RecyclerView listView;

    @BindView(R.id.tv_name_student) TextView tv_date;
    @BindView(R.id.ll_student_pop) LinearLayout ll_arrow;

    @BindView(R.id.ll_nodata) LinearLayout ll_nodata; // 没有数据

    @Override
    protected MyOrderLogsPresenter createPresenter() {
        return new MyOrderLogsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_logs;
    }

    @Override
    public void initView() {
        super.initView();
        // 标题
        setToolbarTitle("我的订单");
        ll_arrow.setVisibility(View.VISIBLE);

        tv_date.setText("全部"); // 设置为全部

        // Called after the label and arrow are set, so the presenter starts from that state.
        mPresenter.setupViews();
    }

    @Override
    public void initData() {
        super.initData();
        // 查询订单数据
        mPresenter.refreshOrders(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 箭头点击事件
        ll_arrow.setOnClickListener(this::onArrowClick);
    }

    // 箭头点击
    private void onArrowClick(View view) {
        // What the arrow tap does is left entirely to the presenter's releasePicker.
        mPresenter.releasePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1094 returning RESULT_OK reloads the orders. Other codes and cancelled
        // results leave the list unchanged.
        if (requestCode == 1094 && resultCode == RESULT_OK) {
            // 重新加载数据
            mPresenter.refreshOrders(true);
        }
    }

    @Override
    public LinearLayout getNoDataView() {
        // Given to the presenter, which decides when the empty view is shown.
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public TextView getTextView() {
        return tv_date;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh;
    }


}
