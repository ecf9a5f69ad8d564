/*
 * Shows a student's school payment orders as a refreshable list, with SchoolPaymentPresenter doing
 * the setup and loading through the ListViewHolder getters. The student id comes from the
 * "studentid" key of the JSON in mParams when present, otherwise from the saved "defaultBabyID"
 * preference. Orders load once in initData and again when a result arrives with request code 20070
 * and result code 1094.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ListViewHolder;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolPaymentPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 支付界面
 */
public class SchoolPaymentActivity extends BaseActivity<ListViewHolder, SchoolPaymentPresenter>
        implements ListViewHolder {

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Kept so onActivityResult can reload orders for the same student chosen in initData.
     */
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_payment;
    }

    @Override
    protected SchoolPaymentPresenter createPresenter() {
        return new SchoolPaymentPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Example: mParams {"studentid":"7"} loads orders for "7", while "{}" uses the saved
        // default. If the text is not valid JSON, the exception is caught and no orders are
        // requested.
        if (!StringUtils.isEmpty(mParams)) {
            try {
                JSONObject json = new JSONObject(mParams);
                studentId = SPUtils.getInstance().getString("defaultBabyID");
                if (json.has("studentid")) {
                    studentId = json.getString("studentid");
                }
                presenter.loadOrders(true, studentId);
            } catch (JSONException e) {
            }
        } else {
            studentId = SPUtils.getInstance().getString("defaultBabyID");
            presenter.loadOrders(true, studentId);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("\u6821\u56ed\u7f34\u8d39");
        // Lets the presenter configure the list views, which it reaches through the getters below.
        presenter.initView();
    }

    /**
     * These getters are the ListViewHolder side of the contract; each returns a field bound by
     * Butter Knife, so they are only valid between bind and unbind.
     */
    @Override
    public LinearLayout getNoDataLayout() {
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, and the presenter must exist, before the list reloads from the
        // first page for the stored studentId.
        if (requestCode == 20070 && resultCode == 1094 && presenter != null) {
            presenter.loadOrders(true, studentId);
        }
    }

}
