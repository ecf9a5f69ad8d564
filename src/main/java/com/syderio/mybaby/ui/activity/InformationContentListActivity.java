/*
 * Lists information items for one category, named by the "id" intent extra. Loading and refreshing
 * are left to InformationListPresenter, which gets the refresh layout, list and empty-state view
 * through the NavListViews getters. initView checks the id, sets the title from "name", creates a
 * WeChat API handle and passes the category to the presenter. initData asks the presenter to
 * reload.
 */
package com.syderio.mybaby.ui.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.NavListViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.InformationListPresenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InformationContentListActivity
        extends BaseActivity<NavListViews, InformationListPresenter> implements NavListViews {

    String categoryId;

    private IWXAPI wxApi;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_content_list;
    }

    @Override
    protected InformationListPresenter createPresenter() {
        return new InformationListPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.reload(true);
    }

    @Override
    public void initView() {
        super.initView();

        this.categoryId = getIntent().getStringExtra("id");
        String categoryName = getIntent().getStringExtra("name");

        // A missing or empty id shows an error toast and finishes the screen before the presenter
        // is given any category.
        if (TextUtils.isEmpty(categoryId)) {
            showToast("参数错误，请重试");
            finish();
            return;
        }

        setToolbarTitle(categoryName);
        // Created with signature checking turned off, the last argument being false.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        presenter.setCategory(categoryId);

        "jignxuan".equals(categoryId);
    }

    /**
     * These three getters meet the NavListViews contract by returning the views bound from the
     * layout.
     */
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
