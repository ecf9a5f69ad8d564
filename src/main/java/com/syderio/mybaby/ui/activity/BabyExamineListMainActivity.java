/*
 * Shows a list of the user's students with their survey state, fetched through ApiManager and
 * rendered by StudentItemRecycleViewAdapter in a RefreshRecyclerView. initData starts the first
 * load with a cancelable loading dialog. A swipe refresh, or a RESULT_OK for request code 1000,
 * reloads without the dialog. The one Subscription field holds the latest request, and both the
 * dialog's cancel and onDestroy unsubscribe it. Results arrive on the main thread: a non-200 code
 * either sends the user back to login or shows a toast, and a 200 code replaces the adapter.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.response.GetMyStudentSurveyStateResponse;
import com.syderio.mybaby.ui.adapter.StudentItemRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.HttpURLConnection;

import rx.Subscription;

/**
 * 问卷列表
 */

public class BabyExamineListMainActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Reassigned by every load, so cancelling the dialog and onDestroy act only on the most recent
     * request.
     */
    Subscription subscription;
    /**
     * Rebuilt from scratch on each successful response rather than updated in place.
     */
    StudentItemRecycleViewAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_examine_list_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls the API directly from loadStudentSurveyState.
        return null;
    }

    @Override
    public void initData() {
        loadStudentSurveyState(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE); //设置进度条的样式

        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);
        ll_back.setOnClickListener(v->onBackClick(v));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is off because the request takes no page arguments and the whole list arrives
        // in one response.
        recycleView.setLoadMoreEnable(false);
    }

    private void onBackClick(View view){
        this.finish();
    }

    private void onRefresh(){
        loadStudentSurveyState(false);
    }

    /**
     * Both login-related dialogs end the same way: drop the stored session, open the login screen
     * and finish this one so back does not return to it.
     */
    private void onAccountErrorConfirm(View view){
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onLoginRequiredConfirm(View view){
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current list as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            loadStudentSurveyState(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops delivery of a pending response so its handler does not touch views after teardown.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void loadStudentSurveyState(boolean showLoading){
        // The request runs on the io scheduler and results come back on the main thread, so both
        // handlers may touch views directly.
        subscription = ApiManager.getInstance()
                .getMyStudentSurveyState()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response->handleSurveyStateResponse(response),
                        error->onSurveyStateError(error)
                );

        // The dialog is shown after subscribing. Because delivery is posted to the main thread, a
        // result cannot be handled before this call returns, so the handlers' hideLoading runs
        // after this show.
        if (showLoading){
            showLoading(ResourceUtils.getString(R.string.please_wait), dialog->onLoadingCancel(dialog));
        }
    }

    /**
     * Cancelling only unsubscribes; the swipe spinner and the current list are left untouched.
     */
    private void onLoadingCancel(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    private void onSurveyStateError(Throwable error){
        // The swipe spinner is cleared here because onLoadError only reports the error, hides the
        // dialog and shows a toast.
        swipeRefreshLayout.setRefreshing(false);
        onLoadError(error);
    }

    public void onLoadError(Throwable error){
        // Sends the failure to the crash reporter as a caught exception before telling the user.
        CrashReport.postCatchedException(error);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.request_error));
    }

    private void handleSurveyStateResponse(GetMyStudentSurveyStateResponse response){
        int code = response.code;
        // The dialog and the swipe spinner are both cleared before branching, so every outcome
        // leaves the screen idle.
        hideLoading();

        swipeRefreshLayout.setRefreshing(false);
        if (code != HttpURLConnection.HTTP_OK){
            // Codes 10011 and 10010 share one dialog and confirm handler, and 10020 gets the
            // other; every remaining non-200 code falls through to a toast.
            if (code == 10011 || code == 10010){
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_time), "\u786e\u5b9a", true, this::onAccountErrorConfirm);
            }else if(code == 10020){
                showOneButtonDialog(ResourceUtils.getString(R.string.login_out_other), "\u786e\u5b9a", true, this::onLoginRequiredConfirm);
            }else{
                int errCode = response.code;
                // A null msg falls back to the generic request_error string; for example, code 500
                // with no msg shows ErrorMessages' formatting of 500 with that string.
                showToast(ErrorMessages.formatErrorMessage(errCode, response.msg == null?ResourceUtils.getString(R.string.request_error):response.msg));
            }
            return;
        }

        // A fresh adapter replaces the previous one on every successful load, refreshes included.
        adapter = new StudentItemRecycleViewAdapter(this, response.data);
        recycleView.setAdapter(adapter);
    }
}
