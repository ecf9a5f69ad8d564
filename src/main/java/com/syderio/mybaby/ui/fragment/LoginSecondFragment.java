/*
 * Runs the SMS-code login screen. initViews wires the clicks, and both sending a code and logging
 * in are handed to LoginPresenter3. That presenter reaches the code field, the account field and
 * the countdown view through the three CountdownForm getters. As on the password screen, a hidden
 * agreement checkbox starts checked and gates login, and the agreement dialog's agree and disagree
 * buttons change it. An unchecked box produces a prompt rather than a dialog.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.CountdownForm;
import com.syderio.mybaby.ui.activity.RegisterMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.LoginPresenter3;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.CountDownTextView;
import com.syderio.mybaby.widget.MenuDialog;

public class LoginSecondFragment extends BaseFragment<CountdownForm, LoginPresenter3> implements CountdownForm {

    @BindView(R.id.loginActivity_editTextAccount)
    EditText editTextAccount;

    @BindView(R.id.loginActivity_editTextCode)
    EditText editTextCode;

    @BindView(R.id.loginActivity_countDownTextView)
    CountDownTextView countDownTextView;

    @BindView(R.id.loginActivity_btnLogin)
    Button btnLogin;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.tv_other_login)
    TextView mTvOtherLogin;

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    /**
     * Created in initViews and reused for every dialog. Each showAgreementDialog call gives it new
     * button listeners.
     */
    public MenuDialog.Builder dialogBuilder;

    /**
     * The dialog last shown. The dismiss, agree and disagree handlers close this instance.
     */
    public MenuDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_second;
    }

    @Override
    public void initViews() {
        dialogBuilder = new MenuDialog.Builder(getActivity());
        btnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onSendCodeClick);
        tv_agreement.setOnClickListener(this::onAgreementLinkClick);
        mTvOtherLogin.setOnClickListener(this::onRegisterClick);
        // The box is hidden and starts checked. Only disagreeAndDismiss can uncheck it.
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);
        dialogBuilder.hideFooter();
    }

    @Override
    protected LoginPresenter3 createPresenter() {
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        return new LoginPresenter3((BaseActivity) getContext());
    }

    private void onLoginClick(View view) {
        // Login needs the box checked and the fragment attached. An unchecked box instead shows a
        // message asking the user to read and accept the user agreement and privacy policy.
        if (cb_agreement.isChecked()) {
            if (getActivity() != null) {
                presenter.onLoginClick();
            }
        } else {
            ((BaseActivity) getActivity()).showMessage("请先阅读并同意用户协议和隐私政策");
        }
    }

    private void onSendCodeClick(View view) {
        // Sending the code is left entirely to the presenter.
        presenter.onSendSmsClick();
    }

    private void onAgreementLinkClick(View view) {
        showAgreementDialog();
    }

    private void onRegisterClick(View view) {
        openActivity(RegisterMainActivity.class);
    }

    private void showAgreementDialog() {
        // Always true here, so this screen never uses the variant of the dialog without a
        // checkbox.
        boolean showCheckbox = true;
        dialog = dialogBuilder
                .setButtonActions(showCheckbox,
                        this::openUserAgreement,
                        this::openPrivacyPolicy,
                        this::dismissDialog,
                        this::disagreeAndDismiss,
                        this::agreeAndDismiss);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void openUserAgreement(View view) {
        WebViewNavigator.openWebPage(getContext(),
                AppConstants.webBaseUrl + "read/index_two.html?appName=家长版",
                "用户协议");
    }

    private void openPrivacyPolicy(View view) {
        WebViewNavigator.openWebPage(getContext()
                , AppConstants.webBaseUrl + "read/index_one.html?appName=家长版"
                , "隐私政策");
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Declining only unchecks the box and closes the dialog; it never leaves the screen. The next
     * login tap shows the prompt instead of logging in.
     */
    private void disagreeAndDismiss(View v) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
    }

    private void agreeAndDismiss(View v) {
        if (getActivity() != null) {
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }

    /**
     * The getter numbers do not follow screen order: getEditText1 returns the code field and
     * getEditText2 the account field. Swapping them would make the presenter read the wrong input.
     */
    @Override
    public EditText getEditText1() {
        return editTextCode;
    }

    @Override
    public EditText getEditText2() {
        return editTextAccount;
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return countDownTextView;
    }

}
