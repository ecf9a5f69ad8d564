/*
 * Shows the result screen opened after a successful pre-registration. It only sets the toolbar
 * title and supplies its layout, with no presenter.
 */
package com.syderio.mybaby.ui.activity;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class BabySignUpStatusActivity extends BaseActivity {

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle("预报名结果");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_babysignup_status;
    }
}
