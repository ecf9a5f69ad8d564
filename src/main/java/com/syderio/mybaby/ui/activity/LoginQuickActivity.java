/*
 * Phone-number sign-in screen that leaves the work to a LoginQuickPresenter. The login button and
 * the countdown code view call the presenter, and it reads the phone field, the secret field and
 * the countdown widget through the LoginQuickView getters. The activity itself only recolours the
 * underline views on focus, closes on back, and shows a dialog linking to the user agreement and
 * privacy pages.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.ui.view.LoginQuickView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.LoginQuickPresenter;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.CountDownTextView;
import com.syderio.mybaby.widget.SmsDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;

public class LoginQuickActivity extends BaseActivity implements LoginQuickView {
    /**
     * 返回
     */
    @BindView(R.id.ll_back)
    LinearLayout linearLayout;
    /**
     * 密码
     */
    @BindView(R.id.edt_secret)
    EditText mEtPwd;
    /**
     * 手机号码
     */
    @BindView(R.id.edt_phone)
    EditText mEtPhone;
    /**
     * 登录
     */
    @BindView(R.id.btnLogin)
    Button mBtnLogin;

    @BindView(R.id.tv_code)
    CountDownTextView countDownTextView;

    @BindView(R.id.vLinePwd)
    View mVLinePwd;

    @BindView(R.id.vLinePhone)
    View mVLinePhone;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Created in initView. The dialog is built from it on first use and then kept for reuse.
     */
    public SmsDialog.Builder dialogBuilder;
    public SmsDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginby_sms;
    }

    @Override
    protected BasePresenter getPresenter() {
        // The presenter comes from the protected createPresenter factory; the casts in the click
        // handlers assume it is a LoginQuickPresenter.
        return createPresenter();
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, BitmapUtil.getColor(R.color.white), 0);
        dialogBuilder = new SmsDialog.Builder(this);
    }

    @Override
    public void bindListeners() {
        mEtPwd.setOnFocusChangeListener(this::onPwdFocusChange);
        mEtPhone.setOnFocusChangeListener(this::onPhoneFocusChange);
        mBtnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onSendCodeClick);
        linearLayout.setOnClickListener(this::onBackClick);
        tv_agreement.setOnClickListener(this::onAgreementClick);
    }

    /**
     * While the secret field has focus its underline is blue1, and it goes back to the line colour
     * when focus leaves. The phone handler below mirrors this.
     */
    private void onPwdFocusChange(View v, boolean focus) {
        if (focus) {
            mVLinePwd.setBackgroundColor(BitmapUtil.getColor(R.color.blue1));
        } else {
            mVLinePwd.setBackgroundColor(BitmapUtil.getColor(R.color.line));
        }
    }

    private void onPhoneFocusChange(View v, boolean focus) {
        if (focus) {
            mVLinePhone.setBackgroundColor(BitmapUtil.getColor(R.color.blue1));
        } else {
            mVLinePhone.setBackgroundColor(BitmapUtil.getColor(R.color.line));
        }
    }

    /**
     * Passes true to the presenter's login; the meaning of that flag lives in the presenter.
     */
    private void onLoginClick(View view) {
        ((LoginQuickPresenter) mPresenter).login(true);
    }

    /**
     * Only forwards to the presenter, which can reach this countdown view through
     * getCountDownTextView.
     */
    private void onSendCodeClick(View view) {
        ((LoginQuickPresenter) mPresenter).sendCode();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAgreementClick(View view) {
        showDialog();
    }

    /**
     * 显示用户协议与隐私政策对话框
     */
    private void showDialog() {
        // The dialog is built once with its three click handlers and reused; show is skipped if it
        // is already visible.
        if (dialog == null) {
            dialog = dialogBuilder.create(this::onUserAgreementClick, this::onPrivacyClick, this::onDialogCancelClick);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭对话框
     *
     * @param view
     */
    private void onDialogCancelClick(View view) {
        dialog.dismiss();
    }

    /**
     * 隐私政策
     *
     * @param view
     */
    private void onPrivacyClick(View view) {
        // BASE_URL is joined directly to the relative page path with no separator added. The
        // agreement dialog stays open while the page opens.
        WebViewNavigator.openWebPage(this, AppConfig.BASE_URL + "read/index_one.html", "隐私政策");
    }

    /**
     * 用户协议
     *
     * @param view
     */
    private void onUserAgreementClick(View view) {
        WebViewNavigator.openWebPage(this, AppConfig.BASE_URL + "read/index_two.html", "用户协议");
    }


    /**
     * Overridable factory used by getPresenter.
     */
    protected LoginQuickPresenter createPresenter() {
        return new LoginQuickPresenter(this);
    }

    @Override
    public EditText getPhoneEditText() {
        return mEtPhone;
    }

    @Override
    public EditText getPwdEditText() {
        return mEtPwd;
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return countDownTextView;
    }


}
