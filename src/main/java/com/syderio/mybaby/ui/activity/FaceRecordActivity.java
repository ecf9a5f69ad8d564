/*
 * Shows a refreshable list of face records for one record id, with the list work done by
 * FaceRecordPresenter. initData reads the id and the query type from the intent, plus a start and
 * end date for type 1. It then either passes them to presenter.setup or closes the screen.
 * loadData asks the presenter to reload, and the three getters give it the refresh layout, list
 * and empty view through SwipeListViews.
 */
package com.syderio.mybaby.ui.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.SwipeListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FaceRecordPresenter;

public class FaceRecordActivity extends BaseActivity<SwipeListViews, FaceRecordPresenter> implements SwipeListViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * 0 is both the default and the value initData rejects.
     */
    private int queryType = 0;
    private String startDate;
    private String recordId;
    private String endDate;

    @Override
    protected FaceRecordPresenter createPresenter() {
        return new FaceRecordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_face_record;
    }

    @Override
    public void loadData() {
        super.loadData();
        presenter.reload(true);
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getString(R.string.toolIdentification));
        srl_refresh.setColorSchemeResources(R.color.google_blue);
        recordId = getIntent().getStringExtra("id");
        queryType = getIntent().getIntExtra("type", 0);
        // Dates are read only for type 1; for any other type they stay null and reach setup as
        // null.
        if (queryType == 1) {
            startDate = getIntent().getStringExtra("star");
            endDate = getIntent().getStringExtra("end");

        }
        // A missing "type" extra reads as 0, so a missing id or type ends the screen with a toast
        // and setup never runs.
        if (recordId == null || queryType == 0) {
            ToastUtils.showShort("参数错误请重试");
            finish();
        } else {
            presenter.setup(recordId, queryType, startDate, endDate);
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }



}
