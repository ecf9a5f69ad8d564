/*
 * An activity that declares layout id 0 and no presenter, and adds no views or behaviour of its
 * own.
 */
package com.syderio.mybaby.ui.activity;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class MyBabyMainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
