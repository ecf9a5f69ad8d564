/*
 * Runs the password-login screen. initViews wires each clickable view to a private handler, and
 * the login click goes to a PhoneCheckPresenter, which gets the account field through getEditText.
 * A hidden agreement checkbox starts checked and gates that click. While it is unchecked, the
 * agreement dialog opens instead, and that dialog's agree and disagree buttons set the box again.
 * The dialog builder is created in initViews and is shared by every handler, so no handler may run
 * before initViews.
 */
package com.syderio.mybaby.ui.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.SearchInputView;
import com.syderio.mybaby.ui.activity.LoginForgetPWD01Activity;
import com.syderio.mybaby.ui.activity.RegisterMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.PhoneCheckPresenter;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.MenuDialog;

public class LoginFirstFragment extends BaseFragment<SearchInputView, PhoneCheckPresenter> implements SearchInputView {

    @BindView(R.id.loginActivity_editTextAccount)
    EditText editTextAccount;

    @BindView(R.id.loginActivity_editTextSecret)
    EditText editTextSecret;

    @BindView(R.id.loginActivity_textViewForget)
    TextView textViewForget;

    @BindView(R.id.loginActivity_btnLogin)
    Button btnLogin;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.tv_other_login)
    TextView mTvOtherLogin;

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    /**
     * Built once in initViews and kept. Each showAgreementDialog call reconfigures it with fresh
     * listeners and takes the dialog from it.
     */
    public MenuDialog.Builder dialogBuilder;

    /**
     * Holds the dialog returned by the most recent showAgreementDialog call. The dismiss, agree
     * and disagree handlers all act on this field, so they rely on the dialog having been shown at
     * least once.
     */
    public MenuDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_first;
    }

    @Override
    public void initViews() {
        dialogBuilder = new MenuDialog.Builder(getActivity());
        btnLogin.setOnClickListener(this::onLoginClick);
        textViewForget.setOnClickListener(this::onForgetPasswordClick);
        tv_agreement.setOnClickListener(this::onAgreementLinkClick);
        mTvOtherLogin.setOnClickListener(this::onRegisterClick);
        // The box is invisible but starts checked. Login therefore goes straight to the presenter
        // until the user presses disagree in the agreement dialog.
        cb_agreement.setChecked(true);
        cb_agreement.setVisibility(View.GONE);
        dialogBuilder.hideFooter();
        iv_secret.setOnClickListener(this::togglePasswordVisibility);
    }

    @Override
    protected PhoneCheckPresenter createPresenter() {
        // The host context is cast to BaseActivity, so this fragment must live in a BaseActivity
        // subclass; any other host throws ClassCastException here.
        return new PhoneCheckPresenter((BaseActivity) getContext());
    }

    private void onLoginClick(View view) {
        // An unchecked box means the user declined earlier. The agreement dialog is offered again
        // and the phone check is skipped.
        if (!cb_agreement.isChecked()) {
            showAgreementDialog(true);
            return;
        }
        presenter.checkPhone();
    }

    private void onForgetPasswordClick(View view) {
        openActivity(LoginForgetPWD01Activity.class);
    }

    private void onAgreementLinkClick(View view) {
        showAgreementDialog(true);
    }

    private void onRegisterClick(View view) {
        openActivity(RegisterMainActivity.class);
    }

    private void showAgreementDialog(boolean showCheckbox) {
        // The same showCheckbox flag goes to the builder and into the disagree lambda, so the
        // dialog's layout and the decline behaviour always agree. The listeners are passed in this
        // order: user agreement, privacy policy, close, disagree, agree.
        dialog = dialogBuilder
                .setButtonActions(showCheckbox,
                        this::openUserAgreement,
                        this::openPrivacyPolicy,
                        this::dismissDialog,
                        (v) -> onDisagreeClick(showCheckbox, v),
                        this::agreeAndDismiss);
        // Show is skipped when the returned dialog is already on screen, so repeated taps on the
        // link do not show it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void openUserAgreement(View view) {
        // Opens the agreement page in the in-app web view. The URL is built from the shared web
        // base URL, and the title shown means "User Agreement".
        WebViewNavigator.openWebPage(getContext()
                , AppConstants.webBaseUrl + "read/index_two.html?appName=家长版"
                , "用户协议");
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
     * When showCheckbox is false, declining closes this activity and then every activity through
     * BaseApp.finishAll. When it is true, declining only unchecks the box, so the next login tap
     * reopens the dialog.
     */
    private void onDisagreeClick(boolean showCheckbox, View v) {
        dialog.dismiss();
        cb_agreement.setChecked(false);
        if (!showCheckbox) {
            getActivity().finish();
            BaseApp.finishAll();
        }
    }

    private void agreeAndDismiss(View v) {
        // When the fragment is detached, the tap is ignored and both the box and the dialog stay
        // as they were.
        if (getActivity() != null) {
            cb_agreement.setChecked(true);
            dialog.dismiss();
        }
    }

    @Override
    public EditText getEditText() {
        return editTextAccount;
    }

    private void togglePasswordVisibility(View view) {
        // The check compares the whole input type against class text with the visible-password
        // variation. On a match the field is masked again and the closed-eye icon is shown; any
        // other value makes the password visible with the open-eye icon.
        if (editTextSecret.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_close);
        } else {
            editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.icon_eye_open);
        }
        // After the input type changes, the cursor is put back after the last character. Empty
        // text is skipped because there is no position to set.
        if (!(StringUtils.isEmpty(editTextSecret.getText().toString()))) {
            editTextSecret.setSelection(editTextSecret.getText().toString().length());
        }
        editTextSecret.requestFocus();
    }

}
