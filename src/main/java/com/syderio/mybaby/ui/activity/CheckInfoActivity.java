/*
 * Shows a refreshable list, a checkbox and two buttons, and passes every action to a
 * CheckInfoPresenter. initData asks the presenter to load data. The two buttons ask it to mark the
 * information wrong or to confirm it right. The presenter can reach the list and the checkbox
 * through the CheckInfoView getters at the end of the class.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.view.CheckInfoView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.CheckInfoPresenter;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;

public class CheckInfoActivity extends BaseActivity implements CheckInfoView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.btn_right)
    Button mBtnRight;

    @BindView(R.id.btn_error)
    Button mBtnError;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, BitmapUtil.getColor(R.color.white), 0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off load-more paging on the list; only the layout manager and this flag are set
        // here.
        refreshRecyclerView.setLoadMoreEnable(false);
    }

    @Override
    public void initData() {
        ((CheckInfoPresenter) mPresenter).loadData();
    }

    @Override
    public void bindListeners() {
        // Method references keep the handlers private while still receiving the clicked view.
        mBtnError.setOnClickListener(this::onErrorClick);
        mBtnRight.setOnClickListener(this::onRightClick);
    }

    private void onErrorClick(View view) {
        ((CheckInfoPresenter) mPresenter).markInfoWrong();
    }

    private void onRightClick(View view) {
        ((CheckInfoPresenter) mPresenter).confirmInfoRight();
    }

    protected CheckInfoPresenter createPresenter() {
        return new CheckInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_check;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }

}
