package com.syderio.mybaby.ui.activity;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

/**
 * The launcher. Shows the logo for AppConstants.splashShowMs, then opens the guide on the first
 * run (or after an update reset "firstOpen"), the main screen when a login is stored, else the
 * login screen.
 */
public class SplashActivity extends BaseActivity {

    /**
     * This is kept in a field so onDestroy can remove the same Runnable that was posted.
     */
    private final Runnable next = this::openNextScreen;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        BaseApp.getMainHandler().postDelayed(next, AppConstants.splashShowMs);
    }

    private void openNextScreen() {
        SPUtils sp = SPUtils.getInstance();
        // firstOpen defaults to true, so a fresh install with no stored value sees the guide
        // first.
        if (sp.getBoolean("firstOpen", true)) {
            openActivity(GuideActivity.class);
        } else if (sp.getBoolean(AppConstants.SP_LOGINED, false)) {
            openActivity(MainActivity.class);
        } else {
            openActivity(LoginActivityNew.class);
        }
        // The splash finishes itself so that back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the jump, so no screen opens once the splash is
        // gone.
        BaseApp.getMainHandler().removeCallbacks(next);
        super.onDestroy();
    }
}
