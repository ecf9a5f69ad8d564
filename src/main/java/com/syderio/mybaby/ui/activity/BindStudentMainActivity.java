/*
 * Lists the students bound to a user in a paged gallery and lets the user go on to register and
 * bind another. The activity only hands its views out through GalleryPagerViews, and
 * StudentBindingPresenter fills them and loads the binding status. initData picks the user id, may
 * show a dialog, registers a result launcher for the presenter and asks for the status. Coming
 * back from the add screen with success reloads that status. Pressing back while logged in with no
 * bound students ends the session and restarts the app.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.GalleryPagerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.StudentBindingPresenter;
import com.syderio.mybaby.widget.SingleButtonDialog;
import com.syderio.mybaby.widget.gallery_viewpager.InfiniteViewPager;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BindStudentMainActivity extends BaseActivity<GalleryPagerViews, StudentBindingPresenter> implements GalleryPagerViews {

    /**
     * Taken from the "show" extra; when true, the dialog opens during initData.
     */
    private boolean showDialogOnStart = false;
    /**
     * Taken from the "userId" extra, with the stored "userId" preference as a fallback when the
     * extra is empty or absent.
     */
    private String userId = null;

    @BindView(R.id.viewPager)
    InfiniteViewPager viewPager;

    @BindView(R.id.image_add)
    AppCompatImageView image_add;

    @BindView(R.id.btn_add)
    Button btn_add;

    @BindView(R.id.tv_no)
    TextView tv_no;

    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;

    @BindView(R.id.image_back)
    ImageView image_back;

    @BindView(R.id.tv_back)
    TextView tv_back;

    @BindView(R.id.ll_guide_iv_container)
    ViewGroup mGuideLLPoint;
    private SingleButtonDialog.Builder dialogBuilder;
    /**
     * Built on the first showDialog call and reused after that, so repeat calls do not create a
     * second dialog.
     */
    private SingleButtonDialog studentDialog;

    /**
     * Registered in initData and handed to the presenter, and results of screens it launches
     * arrive in onRegisterResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /*********************************************************************************
     * GalleryPagerViews ☆☆☆☆
     ********************************************************************************/
    @Override
    public TextView getFirstTextView() {
        // These getters map the GalleryPagerViews slots onto the bound views, for example first
        // text to tv_back and second text to tv_no. The presenter reaches the views only through
        // them, so the pairing must stay as it expects.
        return tv_back;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_no;
    }

    @Override
    public ImageView getFirstImageView() {
        return image_back;
    }

    @Override
    public ImageView getSecondImageView() {
        return iv_no_msg;
    }

    @Override
    public Button getButton() {

        return btn_add;
    }

    @Override
    public InfiniteViewPager getInfiniteViewPager() {

        return viewPager;
    }

    @Override
    public ViewGroup getViewGroup() {

        return mGuideLLPoint;
    }

    @Override
    public void initData() {

        //传递过来的值
        userId = getIntent().getStringExtra("userId");

        // 设置标题
        tv_back.setText(SPUtils.getInstance().getInt("schoolType") == 3 ? "我的宝贝" : getResources().getString(R.string.label_bind_student));

        // Falls back to the stored user id when the extra gave nothing.
        if(StringUtils.isEmpty(userId)){
            userId = SPUtils.getInstance().getString("userId");
        }

        // 检查是否需要在启动时显示对话框
        showDialogOnStart = getIntent().getBooleanExtra("show", false);
        if(showDialogOnStart){
            showDialog();
        }

        // 创建Activity Result Launcher
        resultLauncher = registerResultLauncher();
        // 设置给Presenter
        presenter.setActivityLauncher(resultLauncher);

        // 通过Presenter加载绑定状态
        presenter.loadBindingStatus(userId, false, true);
    }

    /*********************************************************************************
     *☆☆☆☆ View.OnClickListener☆☆☆☆
     ********************************************************************************/
    @Override
    public void initListener() {
        // Both back controls only finish the screen; the session reset in onKeyDown applies to the
        // hardware back key alone.
        tv_back.setOnClickListener(this::onBackTextClick);

        image_back.setOnClickListener(this::onBackImageClick);


        image_add.setOnClickListener(this::onAddImageClick);

        btn_add.setOnClickListener(this::onAddButtonClick);
    }

    private void onBackTextClick(View v) {
        finish();
    }

    private void onBackImageClick(View v) {
        finish();
    }

    /**
     * Opens the register-and-bind screen with the current user id and asks it to set a result.
     * Request code 101 ties its reply to the check in onActivityResult.
     */
    private void onAddImageClick(View v) {
        Intent intent = new Intent(BindStudentMainActivity.this, RegisterBindStudentMainActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("setResult", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Same launch as the add image, so both entry points lead to the same flow.
     */
    private void onAddButtonClick(View v) {
        Intent intent = new Intent(BindStudentMainActivity.this, RegisterBindStudentMainActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("setResult", true);
        startActivityForResult(intent, 101);
    }

    /*********************************************************************************
     *☆☆☆☆ View☆☆☆☆
     ********************************************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected StudentBindingPresenter createPresenter() {
        return new StudentBindingPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.applyStatusBarStyle(this);
    }

    private void onDialogDismissClick(View v) {
        studentDialog.dismiss();
    }

    private void showDialog() {
        // The dialog's single button only dismisses it.
        if (studentDialog == null) {
            dialogBuilder = new SingleButtonDialog.Builder(this);
            studentDialog = dialogBuilder.create(this::onDialogDismissClick);
        }
        // Skips show when the dialog is already visible, so initData and onActivityResult can both
        // call this without stacking dialogs.
        if (!studentDialog.isShowing()) {
            studentDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to request 101 acts. A cancelled add leaves the list as it is,
        // while success shows the dialog and reloads the status.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            showDialog();
            // 重新加载绑定状态
            presenter.loadBindingStatus(userId, false, true);
        }
    }

    /**
     * 注册Activity Result回调
     */
    private ActivityResultLauncher<Intent> registerResultLauncher() {
        // AndroidX only allows this registration before the activity is started, so it has to be
        // reached early in setup.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onRegisterResult);
    }

    /**
     * 处理注册结果
     */
    private void onRegisterResult(ActivityResult result) {
        // Success reloads the binding status, and any other result code is ignored.
        if (result.getResultCode() == RESULT_OK) {
            presenter.loadBindingStatus(userId, false, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only when the stored "hasLogined" flag is set and the presenter counts zero bound
        // students. In that case the key is consumed and the app is reset; in every other case
        // normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && SPUtils.getInstance().getBoolean("hasLogined")) {
            if(presenter.getBoundStudentCount() == 0){
                // 无绑定学生时，按返回键重置应用
                BaseApp.clearUserSession();
                // The session is cleared before the restart, and all open activities are finished
                // after it.
                BaseApp.restartApp();
                BaseApp.finishAll();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a fixed scene value each time this screen resumes.
        CrashReport.setUserSceneTag(this, 160648);
    }
}
